package xxx.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.Miui10Calendar;
import com.necer.entity.Lunar;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.painter.InnerPainter;
import com.necer.utils.CalendarUtil;
import com.dalrevex.clearmaster.R;
import com.yy.common.utils.LogUtils2;

import org.joda.time.LocalDate;

import xxx.feed.fragment.BaseFragment;

public class CalendarFragment extends BaseFragment {


    private TextView dateText;

    private TextView lunarText;

    private Miui10Calendar calendarView;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_calendar;
    }

    @Override
    protected void initView(View view) {
        dateText = view.findViewById(R.id.tv_data);

        // The id comes from another module's R class. It resolves only if fragment_calendar
        // contains a view with that id; otherwise lunarText is null.
        lunarText = view.findViewById(com.vallaria.ad.R.id.tv_desc);

        calendarView =  view.findViewById(R.id.miui10Calendar);

        InnerPainter calendarPainter = (InnerPainter) calendarView.getCalendarPainter();
        // Called on every page change and every date selection, including programmatic ones.
        calendarView.setOnCalendarChangedListener((baseCalendar, year, month, localDate, dateChangeBehavior) -> onCalendarChanged(baseCalendar, year, month, localDate, dateChangeBehavior));
    }

    private void onCalendarChanged(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {
        LogUtils2.d(TAG, "   当前页面选中 " + localDate);
        LogUtils2.d(TAG, "   dateChangeBehavior " + dateChangeBehavior);
        LogUtils2.i(TAG, "baseCalendar::" + baseCalendar);

        //当前页面切换回调日期
        if (localDate != null) {
            String era;
            String animals;
            Lunar lunar = CalendarUtil.getCalendarDate(localDate).lunar;
            // MM and dd are zero-padded to two digits.
            dateText.setText(localDate.toString("yyyy年MM月dd日"));

            era = lunar.chineseEra;
            animals = lunar.animals;
            String lunarMonth = lunar.lunarMonthStr;
            String lunarDay = lunar.lunarDayStr;
            // The lunar text joins era, zodiac animal, 年, month and day with no separators between
            // them.
            lunarText.setText(era + animals + "年" + lunarMonth + lunarDay);
        } else {
            //清空日期
            dateText.setText("");
            lunarText.setText("");
        }
    }

    @Override
    protected void onLazyLoad(boolean isFirst) {
    }

    @Override
    public void applyStatusBar(int tabType) {
        // The status bar is made transparent, so the calendar layout draws behind it.
        BarUtils.transparentStatusBar(requireActivity());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
