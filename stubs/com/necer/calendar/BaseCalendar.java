// Stand-in for NCalendar's calendars: a month grid (six weeks from Sunday) that starts on today,
// selects a day on a tap, turns to the next or last month on a horizontal swipe (selecting today in
// today's month, else the 1st) and tells each change to its listener.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarPainter;
import com.necer.painter.InnerPainter;

import org.joda.time.LocalDate;

public abstract class BaseCalendar extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final CalendarPainter painter;
    private final GestureDetector detector;
    private final Paint headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float headerHeight;
    private OnCalendarChangedListener listener;
    private LocalDate selected = LocalDate.now();
    private LocalDate month = selected.withDayOfMonth(1);

    /**
     * In this stub the calendar attributes in attrs are ignored, unlike NCalendar, which reads
     * them.
     */
    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        painter = new InnerPainter(context);
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = 32 * density;
        headerPaint.setTextAlign(Paint.Align.CENTER);
        headerPaint.setTextSize(14 * density);
        headerPaint.setColor(0xFF757575);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                LocalDate date = dateAt(e.getX(), e.getY());
                if (date != null) {
                    boolean otherMonth = date.getMonthOfYear() != month.getMonthOfYear();
                    month = date.withDayOfMonth(1);
                    select(date, otherMonth ? DateChangeBehavior.CLICK_PAGE : DateChangeBehavior.CLICK);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                month = month.plusMonths(e2.getX() < e1.getX() ? 1 : -1);
                LocalDate today = LocalDate.now();
                select(today.withDayOfMonth(1).equals(month) ? today : month, DateChangeBehavior.PAGE);
                return true;
            }
        });
    }

    public CalendarPainter getCalendarPainter() {
        return painter;
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(() -> select(selected, DateChangeBehavior.INITIALIZE));
    }

    private void select(LocalDate date, DateChangeBehavior behavior) {
        selected = date;
        invalidate();
        if (listener != null) {
            listener.onCalendarChange(this, month.getYear(), month.getMonthOfYear(), date, behavior);
        }
    }

    private LocalDate firstCell() {
        return month.minusDays(month.getDayOfWeek() % 7);
    }

    private LocalDate dateAt(float x, float y) {
        if (y < headerHeight || getWidth() == 0) {
            return null;
        }
        int column = Math.min(6, (int) (x / (getWidth() / 7f)));
        int row = Math.min(5, (int) ((y - headerHeight) / ((getHeight() - headerHeight) / 6f)));
        return firstCell().plusDays(row * 7 + column);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) (headerHeight + width * 6 / 7f), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = (getHeight() - headerHeight) / 6f;
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellWidth * (i + 0.5f), headerHeight * 0.65f, headerPaint);
        }
        LocalDate today = LocalDate.now();
        LocalDate date = firstCell();
        for (int cell = 0; cell < 42; cell++, date = date.plusDays(1)) {
            float left = cellWidth * (cell % 7);
            float top = headerHeight + cellHeight * (cell / 7);
            painter.onDrawDay(canvas, new RectF(left, top, left + cellWidth, top + cellHeight), date,
                    date.getMonthOfYear() == month.getMonthOfYear(), date.equals(selected), date.equals(today));
        }
    }
}
