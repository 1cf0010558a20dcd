// Stand-in for ShapeView's background builder (com.hjq.shape, not served): fill, gradient, stroke and
// corner radius of a view's background, drawn as a GradientDrawable.
package com.hjq.shape.builder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.hjq.shape.drawable.ShapeGradientOrientation;

public class ShapeDrawableBuilder {
    private final View view;
    private int solidColor;
    private int[] solidGradientColors;
    private ShapeGradientOrientation solidOrientation = ShapeGradientOrientation.LEFT_TO_RIGHT;
    private int strokeColor;
    private int strokeSize;
    private float radius;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        solidGradientColors = null;
        return this;
    }

    public int getSolidColor() {
        return solidColor;
    }

    public ShapeDrawableBuilder setSolidGradientColors(int... colors) {
        solidGradientColors = colors;
        return this;
    }

    public ShapeDrawableBuilder setSolidGradientOrientation(ShapeGradientOrientation orientation) {
        solidOrientation = orientation;
        return this;
    }

    public ShapeDrawableBuilder setStrokeColor(int color) {
        strokeColor = color;
        return this;
    }

    /** A gradient stroke is drawn in its first colour. */
    public ShapeDrawableBuilder setStrokeGradientColors(int... colors) {
        strokeColor = colors.length > 0 ? colors[0] : 0;
        return this;
    }

    public ShapeDrawableBuilder setStrokeGradientOrientation(ShapeGradientOrientation orientation) {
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

    public Drawable buildBackgroundDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        if (solidGradientColors != null && solidGradientColors.length > 1) {
            drawable.setOrientation(solidOrientation.toGradient());
            drawable.setColors(solidGradientColors);
        } else {
            drawable.setColor(solidGradientColors != null && solidGradientColors.length == 1 ? solidGradientColors[0] : solidColor);
        }
        drawable.setCornerRadius(radius);
        if (strokeSize > 0) {
            drawable.setStroke(strokeSize, strokeColor);
        }
        return drawable;
    }

    public void intoBackground() {
        view.setBackground(buildBackgroundDrawable());
    }
}
