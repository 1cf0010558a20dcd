// Stand-in for ShapeView's ShapeTextView (com.hjq.shape, not served): a TextView whose background and
// text outline come from its builders.
package com.hjq.shape.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.builder.TextColorBuilder;

public class ShapeTextView extends AppCompatTextView {
    private final ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder(this);
    private final TextColorBuilder textColorBuilder = new TextColorBuilder(this);

    /**
     * In this stub the shape and text stroke attributes in attrs are ignored, unlike ShapeView,
     * which reads them into both builders.
     */
    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }

    public TextColorBuilder getTextColorBuilder() {
        return textColorBuilder;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (textColorBuilder != null && textColorBuilder.getTextStrokeSize() > 0 && getLayout() != null) {
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(textColorBuilder.getTextStrokeSize());
            paint.setColor(textColorBuilder.getTextStrokeColor());
            canvas.save();
            // The outline sits where TextView draws the text: lower in its box by its vertical gravity.
            int room = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom() - getLayout().getHeight();
            int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            int top = room <= 0 || gravity == Gravity.TOP ? 0 : gravity == Gravity.BOTTOM ? room : room / 2;
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop() + top);
            getLayout().draw(canvas);
            canvas.restore();
            paint.setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }
}
