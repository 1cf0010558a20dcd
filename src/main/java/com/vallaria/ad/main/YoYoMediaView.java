package com.vallaria.ad.main;

import android.content.Context;
import android.widget.FrameLayout;

/** The frame a native ad's video plays in. */
public class YoYoMediaView extends FrameLayout {
    public YoYoMediaView(Context context) {
        super(context);
    }
}
