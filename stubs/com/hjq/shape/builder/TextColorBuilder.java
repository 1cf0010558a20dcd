// Stand-in for ShapeView's text colour builder (com.hjq.shape, not served): the colour of an outline
// drawn around the letters.
package com.hjq.shape.builder;

import android.widget.TextView;

public class TextColorBuilder {
    private final TextView view;
    private int textStrokeColor;
    private int textStrokeSize = 2;

    public TextColorBuilder(TextView view) {
        this.view = view;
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

    public void intoTextColor() {
        view.invalidate();
    }
}
