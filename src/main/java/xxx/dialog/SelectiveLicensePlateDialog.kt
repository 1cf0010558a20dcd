/*
 * Builds and shows a modal dialog that lists province abbreviations in a six-column grid, and
 * passes the tapped one to the caller's callback before closing. State carries across calls:
 * mCancelable is set through setCancelable2 and applies only to dialogs that later show() calls
 * create. The dialog field holds the single current window, which show() cancels and replaces. The
 * plates list and the lazily created adapter are reused between shows.
 */
package xxx.dialog

import android.app.Activity
import android.app.Dialog
import androidx.recyclerview.widget.GridLayoutManager
import com.hjq.shape.layout.ShapeRecyclerView
import com.dalrevex.clearmaster.R
import com.yy.common.utils.BaseDialog
import xxx.adapter.SelectiveLicensePlateAdapter
import xxx.data.SelectiveLicensePlateBean

class SelectiveLicensePlateDialog : BaseDialog() {
    /**
     * Defaults to false, so unless setCancelable2(true) is called before show(), the back key and
     * outside taps do not close the dialog; picking a plate or calling dismiss() is the way out.
     */
    private var mCancelable = false
    private var dialog: Dialog? = null
    private val plates = mutableListOf<SelectiveLicensePlateBean>()

    /**
     * Lazy creation yields one adapter for the life of this object, and each show() attaches it to
     * the newly inflated RecyclerView.
     */
    private val mAdapter: SelectiveLicensePlateAdapter by lazy { SelectiveLicensePlateAdapter() }

    // 关闭对话框
    fun dismiss() {
        // The safe call makes this a no-op before the first show().
        dialog?.dismiss()
    }

    // 显示自定义对话框
    fun show(context: Activity, onPlateSelected: (String) -> Unit) {
        // Cancels any dialog left open by an earlier show(), so repeated calls do not stack
        // windows.
        dialog?.cancel()
        dialog = Dialog(context, R.style.dialog_activity_style)
        dialog?.setCancelable(mCancelable)
        dialog?.setCanceledOnTouchOutside(mCancelable)
        dialog?.window?.setBackgroundDrawableResource(com.vallaria.ad.R.color.transparent)
        dialog?.setContentView(R.layout.dialog_selective_license_plate)
        // The cast throws if the inflated layout has no rv_plate view.
        val rvPlate = dialog?.findViewById<ShapeRecyclerView>(R.id.rv_plate) as ShapeRecyclerView
        // The 31 entries below fill six columns as five full rows plus a sixth row holding one
        // cell.
        rvPlate.layoutManager = GridLayoutManager(context, 6)
        rvPlate.adapter = mAdapter
                // Cleared first so a repeated show() does not append a second copy of the list;
                // only the first entry starts out selected.
                plates.clear()
                plates.add(SelectiveLicensePlateBean("京", true))
                plates.add(SelectiveLicensePlateBean("津", false))
                plates.add(SelectiveLicensePlateBean("沪", false))
                plates.add(SelectiveLicensePlateBean("渝", false))
                plates.add(SelectiveLicensePlateBean("冀", false))
                plates.add(SelectiveLicensePlateBean("豫", false))
                plates.add(SelectiveLicensePlateBean("云", false))
                plates.add(SelectiveLicensePlateBean("辽", false))
                plates.add(SelectiveLicensePlateBean("黑", false))
                plates.add(SelectiveLicensePlateBean("湘", false))
                plates.add(SelectiveLicensePlateBean("皖", false))
                plates.add(SelectiveLicensePlateBean("鲁", false))
                plates.add(SelectiveLicensePlateBean("新", false))
                plates.add(SelectiveLicensePlateBean("苏", false))
                plates.add(SelectiveLicensePlateBean("浙", false))
                plates.add(SelectiveLicensePlateBean("赣", false))
                plates.add(SelectiveLicensePlateBean("鄂", false))
                plates.add(SelectiveLicensePlateBean("桂", false))
                plates.add(SelectiveLicensePlateBean("甘", false))
                plates.add(SelectiveLicensePlateBean("晋", false))
                plates.add(SelectiveLicensePlateBean("蒙", false))
                plates.add(SelectiveLicensePlateBean("陕", false))
                plates.add(SelectiveLicensePlateBean("吉", false))
                plates.add(SelectiveLicensePlateBean("闽", false))
                plates.add(SelectiveLicensePlateBean("贵", false))
                plates.add(SelectiveLicensePlateBean("粤", false))
                plates.add(SelectiveLicensePlateBean("青", false))
                plates.add(SelectiveLicensePlateBean("藏", false))
                plates.add(SelectiveLicensePlateBean("川", false))
                plates.add(SelectiveLicensePlateBean("宁", false))
                plates.add(SelectiveLicensePlateBean("琼", false))
        mAdapter.setData(plates)
        mAdapter.apply {
            // Replaced on every show(), so only the latest onPlateSelected is called.
            setOnTitleSelectedListener(object : SelectiveLicensePlateAdapter.OnTitleSelectedListener {
                override fun onTitleSelected(title: String) {
                    // The callback runs before the dialog is closed on the next line.
                    onPlateSelected.invoke(title)
                    dismiss()
                }
            })
        }
        dialog?.show()
    }

    /**
     * 设置点击空白是否消失
     *
     * @param cancelable 是否可取消
     */
    fun setCancelable2(cancelable: Boolean) {
        // Takes effect at the next show(); a dialog that is already open keeps its earlier
        // setting.
        mCancelable = cancelable
    }
}
