package xxx.data

/** One health measurement kept on the device: its id and its type (63 blood pressure, 64 blood oxygen, 65 heart rate). */
class PhysicalExaminationInfo {
    var id: Long = 0
    var type: Int = 0
}
