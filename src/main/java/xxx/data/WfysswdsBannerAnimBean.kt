package xxx.data

import android.view.animation.Animation
import io.reactivex.disposables.Disposable

/** A banner card's title swap: its running timer and the slide animations it reuses. */
class WfysswdsBannerAnimBean {
    var disposable: Disposable? = null
    var enterAnimation: Animation? = null
    var exitAnimation: Animation? = null
}
