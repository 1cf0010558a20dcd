package xxx.data

/** The home's guide settings: how often the common guide repeats (none when null) and whether the translucent clean guide is on. */
class GuideConfigBean {
    var repeatDisplay: Int? = null
    var isHalfTransparentGuide = true
}
