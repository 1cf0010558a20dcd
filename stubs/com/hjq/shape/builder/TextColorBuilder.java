// Stand-in for ShapeView's text colour builder (com.hjq.shape, not served): the text colour and the
// colour of an outline drawn around the letters.
package com.hjq.shape.builder;

import android.widget.TextView;

public class TextColorBuilder {
    private final TextView view;
    private int textColor;
    private int textStrokeColor;
    private int textStrokeSize = 2;

    public TextColorBuilder(TextView view) {
        this.view = view;
        textColor = view.getCurrentTextColor();
    }

    public TextColorBuilder setTextColor(int color) {
        textColor = color;
        return this;
    }

    public TextColorBuilder setTextStrokeColor(int color) {
        textStrokeColor = color;
        return this;
    }

    public int getTextStrokeColor() {
        return textStrokeColor;
    }

    public int getTextStrokeSize() {
        return textStrokeColor == 0 ? 0 : textStrokeSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void intoTextColor() {
        view.setTextColor(textColor);
        view.invalidate();
    }
}
