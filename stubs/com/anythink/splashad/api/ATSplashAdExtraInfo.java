// Stand-in for TopOn's ATSplashAdExtraInfo: a splash dismiss detail.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
