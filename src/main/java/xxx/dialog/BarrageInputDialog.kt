/*
 * Builds the barrage settings around an inflated layout. The send button passes the trimmed text
 * as a BarrageBean with index 0. Each OPTIONS row becomes a label followed by equal-width buttons
 * whose clicks go through choose, which stores the index under the row's preference key when it
 * has one and reports BarrageBean(index, label). With a null activity no dialog exists, and show,
 * dismiss and setGravity do nothing.
 */
package xxx.dialog

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.utils.YSPUtils
import com.dalrevex.clearmaster.databinding.DialogBarrageInputBinding
import xxx.data.BarrageBean

/**
 * The barrage's settings: the text to show, and the direction, speed, font size, text colour and
 * background colour, each a row of options. A choice goes to the listener; direction, speed and
 * size are also kept in preferences (direction_horiz, speed_slow, fontsize_small) for the next time.
 */
class BarrageInputDialog(activity: Activity?) {
    interface OnBarrageListener {
        fun onBarrageSelected(bean: BarrageBean)
    }

    private val dialog = activity?.let { Dialog(it) }
    private var listener: OnBarrageListener? = null

    init {
        dialog?.let { dialog ->
            val binding = DialogBarrageInputBinding.inflate(dialog.layoutInflater)
            dialog.setContentView(binding.root)
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            binding.btnSend.setOnClickListener {
                val text = binding.etBarrage.text.toString().trim()
                // Blank text sends nothing, but the dialog still closes.
                if (text.isNotEmpty()) listener?.onBarrageSelected(BarrageBean(0, text))
                dismiss()
            }
            for ((label, options) in OPTIONS) {
                val row = LinearLayout(dialog.context)
                row.addView(TextView(dialog.context).apply { text = label; width = 200 })
                options.forEachIndexed { index, option ->
                    row.addView(Button(dialog.context).apply {
                        text = option
                        // Picking an option does not close the dialog, so several rows can be set
                        // in one visit.
                        setOnClickListener { choose(label, index) }
                    }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                }
                binding.llOptions.addView(row)
            }
        }
    }

    private fun choose(label: String, index: Int) {
        // Only direction, speed and size have keys; the colour rows are reported but not stored.
        // Tapping the third speed option stores 2 under speed_slow and sends BarrageBean(2, the
        // speed label).
        PREF_KEYS[label]?.let { YSPUtils.put(dialog?.context, it, index) }
        listener?.onBarrageSelected(BarrageBean(index, label))
    }

    fun setGravity(gravity: Int) {
        dialog?.window?.setGravity(gravity)
    }

    fun setOnBarrageListener(listener: OnBarrageListener) {
        this.listener = listener
    }

    fun show() {
        dialog?.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    companion object {
        private val COLORS = listOf("白", "黑", "红", "蓝", "黄", "绿")
        /**
         * A linked map keeps the rows in this order, and both colour rows share COLORS, so index n
         * names the same colour in either row.
         */
        val OPTIONS = linkedMapOf(
            "文字方向" to listOf("横向", "纵向"),
            "滑动速度" to listOf("慢", "中", "快", "极快"),
            "字体大小" to listOf("小", "中", "大", "特大"),
            "字体颜色" to COLORS,
            "背景颜色" to COLORS
        )
        private val PREF_KEYS = mapOf("文字方向" to "direction_horiz", "滑动速度" to "speed_slow", "字体大小" to "fontsize_small")
    }
}
