package xxx.data

/** The IQ quiz's questions (assets/intelligence.json). */
class IntelligenceBean {
    var questions: MutableList<QuestionsDTO> = mutableListOf()

    /** A question, its options, the right option, and the option the user picked. */
    class QuestionsDTO {
        var question = ""
        var options: List<String> = emptyList()
        var answer = ""
        var select: String? = ""
    }
}
