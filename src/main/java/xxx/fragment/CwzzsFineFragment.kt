/*
 * Reports a show event when its view is set up. When the open-app view is tapped, it reports a
 * click event and tries to launch a fixed external package. launchPackage first asks
 * isPackageInstalled: if the package is found it starts the package's launch intent, and otherwise
 * it shows a toast. The status bar is made transparent with light mode turned off.
 */
package xxx.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.dalrevex.clearmaster.databinding.FragmentTelephoneFineBinding
import xxx.report.YReportUtils
import app.utils.ToastHelper

class CwzzsFineFragment : BaseClearFragment<FragmentTelephoneFineBinding>() {

    private fun onFineClick(fragment: CwzzsFineFragment, view: View) {
        YReportUtils.report(
            "ia_universal_face_click",
            hashMapOf(
                "show_type" to "缴纳罚款",
                "from" to "打开12123app"
            )
        )
        // If the fragment has no activity, nothing is launched, but the click report above has
        // already been sent.
        fragment.activity?.let { fragment.launchPackage(it, "com.tmri.app.main") }

    }

    @SuppressLint("SetTextI18n")
    override fun initView(view: View?) {
        super.initView(view)
        YReportUtils.report(
            "ia_universal_face_show",
            hashMapOf("show_type" to "缴纳罚款")
        )

        binding?.viewOpenApp?.setOnClickListener { onFineClick(this, it) }
    }


    fun launchPackage(context: Context, packageName: String?) {
        if (isPackageInstalled(context, packageName)) {
            val packageManager = context.packageManager
            val intent = packageManager.getLaunchIntentForPackage(packageName!!)
            // getLaunchIntentForPackage returns null for a package with no launcher entry; then
            // nothing starts and no toast is shown.
            if (intent != null) {
                context.startActivity(intent)
            }
        } else {
            ToastHelper.showToast("请先安装12123交管")

        }
    }

    fun isPackageInstalled(context: Context, packageName: String?): Boolean {
        val packageManager = context.packageManager
        return try {
            // Flags 0 asks for basic info only; a missing package throws NameNotFoundException,
            // which maps to false.
            packageManager.getPackageInfo(packageName!!, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    override fun applyStatusBar(from: Int) {
        super.applyStatusBar(from)
        activity?.let {
            BarUtils.transparentStatusBar(it)
            // Passing false gives light status-bar icons, unlike the menu screen.
            BarUtils.setStatusBarLightMode(it, false)
        }
    }
}
