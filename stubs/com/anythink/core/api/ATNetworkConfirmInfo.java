// Stand-in for TopOn's ATNetworkConfirmInfo: a download-confirm detail, never sent here.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
