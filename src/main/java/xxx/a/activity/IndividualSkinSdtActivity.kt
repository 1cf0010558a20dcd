package xxx.a.activity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.dalrevex.clearmaster.R

/** The flashlight's skins: the one picked is kept (peel_process_item, from 1) for the home's background. */
class IndividualSkinSdtActivity : ToolPageActivity(R.string.skin_title) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val skins = resources.getStringArray(R.array.flashlight_skins).toList()
        showChoices(skins, SPUtils.getInstance().getInt("peel_process_item", 1) - 1) { index ->
            SPUtils.getInstance().put("peel_process_item", index + 1)
        }
    }
}

/** One row a choice under the title, the chosen one marked; a tap calls [onPick] and marks it. */
fun ToolPageActivity.showChoices(names: List<String>, chosen: Int, onPick: (Int) -> Unit) {
    val rows = LinearLayout(this)
    rows.orientation = LinearLayout.VERTICAL
    binding.fragmentContainer.addView(rows)
    fun mark(picked: Int) = names.forEachIndexed { i, name ->
        (rows.getChildAt(i) as TextView).text = if (i == picked) getString(R.string.choice_picked, name) else name
    }
    names.forEachIndexed { index, _ ->
        val row = TextView(this)
        row.textSize = 18f
        row.setPadding(48, 36, 48, 36)
        row.setOnClickListener {
            onPick(index)
            mark(index)
        }
        rows.addView(row)
    }
    mark(chosen)
}
