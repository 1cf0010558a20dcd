package xxx.data

/**
 * One health measurement: its type (63 blood pressure, 64 blood oxygen, 65 heart rate), its value
 * (for blood pressure the high one, with the low one in lowValue), the part of the day it was
 * taken in, and when it was recorded.
 */
class PhysicalExaminationInfo {
    var id: Long = 0
    var type = 0
    var value = 0
    var lowValue = 0
    var period = ""
    var time: Long = 0
}
