package xxx.data

/** One row of a cleaning list: its name and state (0 waiting, 1 cleaning, 2 done). */
class CommonStyle11SCleaningBean(val name: String) {
    var curState = 0
}
