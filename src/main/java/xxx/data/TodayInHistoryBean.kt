package xxx.data

/** Today's date and weekday, as shown, and the events of this day in history. */
class TodayInHistoryBean(val currentDate: String, val currentWeek: String, val todayInHistory: List<ToadyInHistoryContentBean?>?)
