// Stand-in for NCalendar's InnerPainter: a day as its number over its lunar day, the selected day in a
// filled circle, today in red, days of the next or last month greyed.
package com.necer.painter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.necer.utils.CalendarUtil;

import org.joda.time.LocalDate;

public class InnerPainter implements CalendarPainter {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public InnerPainter(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onDrawDay(Canvas canvas, RectF rect, LocalDate date, boolean inMonth, boolean selected, boolean today) {
        float radius = Math.min(rect.width(), rect.height()) / 2 - 2 * density;
        if (selected) {
            paint.setColor(0xFF1E88E5);
            canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint);
        }
        int color = selected ? Color.WHITE : today ? 0xFFE53935 : inMonth ? 0xFF212121 : 0xFFBDBDBD;
        paint.setColor(color);
        paint.setTextSize(16 * density);
        canvas.drawText(String.valueOf(date.getDayOfMonth()), rect.centerX(), rect.centerY(), paint);
        paint.setTextSize(10 * density);
        canvas.drawText(CalendarUtil.getCalendarDate(date).lunar.lunarDayStr, rect.centerX(), rect.centerY() + 13 * density, paint);
    }
}
