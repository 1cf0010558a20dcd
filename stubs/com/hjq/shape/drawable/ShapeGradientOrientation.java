// Stand-in for ShapeView's gradient direction (com.hjq.shape, not served).
package com.hjq.shape.drawable;

import android.graphics.drawable.GradientDrawable;

public enum ShapeGradientOrientation {
    TOP_TO_BOTTOM(GradientDrawable.Orientation.TOP_BOTTOM),
    LEFT_TO_RIGHT(GradientDrawable.Orientation.LEFT_RIGHT);

    final GradientDrawable.Orientation orientation;

    ShapeGradientOrientation(GradientDrawable.Orientation orientation) {
        this.orientation = orientation;
    }

    public GradientDrawable.Orientation toGradient() {
        return orientation;
    }
}
