package xxx.a.activity

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.utils.YSPUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.ActivityFlipCardBinding
import xxx.adapter.DrawLotsAdapter

/**
 * Draw lots: the cards lie face down, shuffled; a tap turns one up. The cards' texts can be
 * replaced by a comma-separated list, kept in preferences; shuffling deals them again.
 */
class FlipCardActivity : ToolPageActivity(R.string.flip_card_title) {
    val adapter by lazy { DrawLotsAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = ActivityFlipCardBinding.inflate(layoutInflater, binding.fragmentContainer, true)
        content.rvCards.layoutManager = GridLayoutManager(this, 3)
        content.rvCards.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            adapter.data[position].isFlip = true
            adapter.notifyItemChanged(position)
        }
        content.etCards.setText(YSPUtils.get(this, "draw_lots_list", "") as String)
        content.btnSave.setOnClickListener {
            YSPUtils.put(this, "draw_lots_list", content.etCards.text.toString().trim())
            adapter.loadCards()
        }
        content.btnShuffle.setOnClickListener { adapter.loadCards() }
    }
}
