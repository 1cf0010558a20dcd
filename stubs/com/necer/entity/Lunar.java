// Stand-in for NCalendar's Lunar: a lunar date in Chinese words.
package com.necer.entity;

public class Lunar {
    /** The year's stem and branch, e.g. 甲辰. */
    public String chineseEra;
    /** The year's zodiac animal, e.g. 龙. */
    public String animals;
    /** The lunar month, e.g. 正月 or 闰四月. */
    public String lunarMonthStr;
    /** The lunar day, e.g. 初一. */
    public String lunarDayStr;
}
