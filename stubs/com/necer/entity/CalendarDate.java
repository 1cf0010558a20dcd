// Stand-in for NCalendar's CalendarDate: the lunar date of a solar date.
package com.necer.entity;

public class CalendarDate {
    public Lunar lunar;
}
