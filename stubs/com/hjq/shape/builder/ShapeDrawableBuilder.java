// Stand-in for ShapeView's ShapeDrawableBuilder (com.hjq.shape, not served): the fill, gradient, stroke
// and corners of a shape view's background, drawn as a GradientDrawable that the view keeps as its
// background.
package com.hjq.shape.builder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.hjq.shape.drawable.ShapeGradientOrientation;

public class ShapeDrawableBuilder {
    private final View view;
    private final GradientDrawable drawable = new GradientDrawable();
    private int solidColor;
    private int[] solidGradientColors;
    private ShapeGradientOrientation solidOrientation = ShapeGradientOrientation.LEFT_TO_RIGHT;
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
        solidGradientColors = null;
        return this;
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

    /** Brings the view's shape drawable up to date and returns it. */
    public Drawable buildBackgroundDrawable() {
        if (solidGradientColors != null && solidGradientColors.length > 1) {
            drawable.setOrientation(solidOrientation.toGradient());
            drawable.setColors(solidGradientColors);
        } else {
            drawable.setColors(null);
            drawable.setColor(solidGradientColors != null && solidGradientColors.length == 1 ? solidGradientColors[0] : solidColor);
        }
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
