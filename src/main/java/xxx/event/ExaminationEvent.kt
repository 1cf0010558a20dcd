package xxx.event

/** Asks the health screen to show its tab [tab]: 0 is the measurement. */
class ExaminationEvent(val tab: Int)
