package xxx.a.activity

import android.os.Bundle
import com.blankj.utilcode.util.SPUtils
import com.dalrevex.clearmaster.R
import com.yy.common.utils.AssetUtils
import org.greenrobot.eventbus.EventBus
import xxx.event.MusicEvent

/**
 * The flashlight's background music: none, or a track of the music assets. The choice is kept
 * (flashlight_background_music and its _index) and sent to the home as a [MusicEvent].
 */
class MusicalAccomSdtActivity : ToolPageActivity(R.string.music_title) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = SPUtils.getInstance()
        val tracks = AssetUtils.listAssets(this, "music").map { it.substringBeforeLast('.') }
        val chosen = if (prefs.getBoolean("flashlight_background_music", false)) prefs.getInt("flashlight_background_music_index", 0) + 1 else 0
        showChoices(listOf(getString(R.string.music_off)) + tracks, chosen) { index ->
            prefs.put("flashlight_background_music", index > 0)
            if (index > 0) prefs.put("flashlight_background_music_index", index - 1)
            EventBus.getDefault().post(MusicEvent(index > 0, index - 1))
        }
    }
}
