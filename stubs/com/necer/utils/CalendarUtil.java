// Stand-in for NCalendar's CalendarUtil: the lunar date of a solar date, handed on to cn.6tail:lunar.
package com.necer.utils;

import com.necer.entity.CalendarDate;
import com.necer.entity.Lunar;
import com.nlf.calendar.Solar;

import org.joda.time.LocalDate;

public class CalendarUtil {
    public static CalendarDate getCalendarDate(LocalDate localDate) {
        com.nlf.calendar.Lunar source = Solar.fromYmd(localDate.getYear(), localDate.getMonthOfYear(), localDate.getDayOfMonth()).getLunar();
        Lunar lunar = new Lunar();
        lunar.chineseEra = source.getYearInGanZhi();
        lunar.animals = source.getYearShengXiao();
        lunar.lunarMonthStr = source.getMonthInChinese() + "月";
        lunar.lunarDayStr = source.getDayInChinese();
        CalendarDate date = new CalendarDate();
        date.lunar = lunar;
        return date;
    }
}
