// Stand-in for ShapeView's ShapeDrawableBuilder (com.hjq.shape): the fill, stroke and corners of a
// shape view's background, drawn as a GradientDrawable that the view keeps as its background.
package com.hjq.shape.builder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeDrawableBuilder {
    private final View view;
    private final GradientDrawable drawable = new GradientDrawable();
    private int solidColor;
    private int strokeColor = 0xFFCCCCCC;
    private int strokeSize;
    private float radius;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
        if (view.getBackground() == null) {
            view.setBackground(buildBackgroundDrawable());
        }
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public ShapeDrawableBuilder setStrokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public ShapeDrawableBuilder setStrokeSize(int size) {
        strokeSize = size;
        return this;
    }

    public ShapeDrawableBuilder setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public int getSolidColor() {
        return solidColor;
    }

    /** Brings the view's shape drawable up to date and returns it. */
    public Drawable buildBackgroundDrawable() {
        drawable.setColor(solidColor);
        drawable.setStroke(strokeSize, strokeColor);
        drawable.setCornerRadius(radius);
        view.invalidate();
        return drawable;
    }

    /** Sets the shape as the view's background. */
    public void intoBackground() {
        view.setBackground(buildBackgroundDrawable());
    }
}
