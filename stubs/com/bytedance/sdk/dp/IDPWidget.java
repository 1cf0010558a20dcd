// Stand-in for the short-video SDK's widget (com.bytedance.sdk.dp, not served): the page it shows.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();
}
