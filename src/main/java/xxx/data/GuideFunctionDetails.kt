package xxx.data

/** One task of the task guide: its clean type, whether it has been done, and whether the hand points at it. */
class GuideFunctionDetails(var cleanType: Int = 0, var hasUsed: Boolean = false, var showHandGuide: Boolean = false)
