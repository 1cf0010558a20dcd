/*
 * A full-screen loading dialog shown while an ad loads. It loops a PAG animation and fills a
 * progress view to 95 percent over six seconds, then calls the finish listener. It dismisses
 * itself after fifteen seconds and reports one analytics event whose page type is chosen from
 * keywords in the message. Set the message before the view is created, because onViewCreated reads
 * it.
 */
package xxx.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.DialogAdLoadingLddsdtBinding
import org.libpag.PAGFile
import xxx.fragment.BaseDFragment
import xxx.ktext.delayMain
import xxx.report.YReportUtils

//广告加载弹框
class LddsdtAdLoadingDialog : BaseDFragment<DialogAdLoadingLddsdtBinding>() {

    companion object

    /**
     * Runs once, when the progress animation ends; if it is null, nothing happens at that point.
     */
    private var mFinishListener: (() -> Unit)? = null

    /**
     * Read only in onViewCreated, for the text and for the reported page type.
     */
    var message:String=""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        // With cancelable false, back presses and outside taps do not close the dialog, so only
        // the timeout or other code can dismiss it.
        dialog?.setCancelable(false)

        dialog?.window?.let {
            it.decorView.setPadding(0, 0, 0, 0)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setWindowAnimations(R.style.prayDialogWindowAnim)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var pagFile: PAGFile = PAGFile.Load(context?.assets, "ad_load_flashlight_animation.pag")
        binding?.pagView?.setComposition(pagFile)
        binding?.pagView?.setRepeatCount(-1);  // 传入-1作为repeatCount能让动画无限次循环播放
        binding?.pagView?.play()
        binding?.percentView?.setInitialPosition(-90f)
        // The default interpolator is symmetric, so at 3000 ms the view shows 47.5.
        val animator = ValueAnimator.ofFloat(0f, 95f)
        animator.addUpdateListener {
            binding?.percentView?.setPercentage(animator.animatedValue as Float)
        }
        animator.duration=6000
        animator.start()
        // Adding the listener after start still works, because the animation cannot end before
        // this line runs.
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                mFinishListener?.invoke()
            }
        })

        // This timeout is separate from the six-second animation and fires even after the finish
        // listener has run.
        lifecycleScope.delayMain(15000) {
            if (isDialogShowing) dismiss()
        }



        binding?.tvMessage?.text=message

        // Checks run in order and the first match wins; a message with none of the keywords,
        // including an empty one, falls to the last branch.
        if (message.contains("亮度")){
            YReportUtils.report("ia_flashlight_adload_show",
                mapOf("page_type" to "增强亮度"))
        }else if (message.contains("皮肤引擎")){
            YReportUtils.report("ia_flashlight_adload_show",
                mapOf("page_type" to "皮肤解锁"))
        }else if (message.contains("皮肤功能")){
            YReportUtils.report("ia_flashlight_adload_show",
                mapOf("page_type" to "皮肤切换"))
        }else{
            YReportUtils.report("ia_flashlight_adload_show",
                mapOf("page_type" to "音乐解锁"))
        }

    }


    fun withMessage(pMessage: String): LddsdtAdLoadingDialog {
        message=pMessage
        return this
    }


   

    fun getFinishListener(): (() -> Unit)? {
        return mFinishListener
    }

    fun setFinishListener(onFinish: (() -> Unit)?) {
        this.mFinishListener = onFinish
    }

    /**
     * This version takes only a non-null listener.
     */
    fun setNonNullFinishListener(onFinish: () -> Unit) {
        this.mFinishListener = onFinish
    }
}
