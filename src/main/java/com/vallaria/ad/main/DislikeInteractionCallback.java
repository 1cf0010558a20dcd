package com.vallaria.ad.main;

/** A native ad's dislike menu: shown, an option picked, or cancelled. */
public interface DislikeInteractionCallback {
    void onShow();

    void onSelected(int position, String text, boolean enforce);

    void onCancel();
}
