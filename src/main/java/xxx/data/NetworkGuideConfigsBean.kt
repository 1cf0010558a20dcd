package xxx.data

/** The task guide's config: its tasks and the notice over them. */
class NetworkGuideConfigsBean(val guideFunctionDetails: List<GuideFunctionDetails> = emptyList(), val guideNoticeText: String = "")
