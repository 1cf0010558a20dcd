/*
 * Builds the list from the files in the app's "music" assets folder and marks a row only when the
 * stored on flag is true and its position equals the stored index. A tap runs choose, which moves
 * the mark, stores both values through SPUtils and plays the piece on the lazily made controller's
 * player. onDestroy releases that player and posts the last tapped position.
 */
package xxx.a.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.utils.AssetMusicController
import com.blankj.utilcode.util.SPUtils
import com.dalrevex.clearmaster.databinding.ActivityMusicalAccomSdtBinding
import com.yy.common.utils.AssetFiles
import org.greenrobot.eventbus.EventBus
import xxx.adapter.LightAtmosphereMusicAdapter
import xxx.data.LightToolsAtmosphereMusicBean
import xxx.event.MusicEvent

/**
 * The flashlight's background music: the music files the app ships, the chosen one marked. A tap
 * chooses a piece, keeps the choice and plays it here; on leaving, the chosen piece goes to the
 * page that plays the background music.
 */
class MusicalAccomSdtActivity : AppCompatActivity() {
    private val adapter = LightAtmosphereMusicAdapter()
    val controller by lazy { AssetMusicController(this) }
    /**
     * Position tapped during this visit; it stays -1 until the first tap, so leaving without a tap
     * posts nothing.
     */
    private var chosen = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMusicalAccomSdtBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }
        val on = SPUtils.getInstance().getBoolean(KEY_MUSIC_ON, false)
        val index = SPUtils.getInstance().getInt(KEY_MUSIC_INDEX, 0)
        // Each file becomes a row named without its extension: with files a.mp3 and b.mp3, stored
        // on true and index 1, only b is marked; with on false, none is.
        adapter.setData(AssetFiles.listFiles(this, MUSIC_DIR).mapIndexed { i, name ->
            LightToolsAtmosphereMusicBean(name.substringBeforeLast('.'), on && i == index)
        })
        adapter.setListener { position -> choose(position) }
        binding.rvMusic.layoutManager = LinearLayoutManager(this)
        binding.rvMusic.adapter = adapter
    }

    private fun choose(position: Int) {
        adapter.getData().forEachIndexed { i, bean -> bean.isSelect = i == position }
        adapter.notifyDataSetChanged()
        chosen = position
        SPUtils.getInstance().put(KEY_MUSIC_ON, true)
        SPUtils.getInstance().put(KEY_MUSIC_INDEX, position)
        val player = controller.musicPlayer
        // Stopping first lets the new piece replace the one playing.
        player.stop()
        // The position indexes a fresh listing of the same folder, so it names the tapped row's
        // file only while the listing keeps the order it had in onCreate.
        player.load("$MUSIC_DIR/${AssetFiles.listFiles(this, MUSIC_DIR)[position]}")
        player.play()
    }

    override fun onDestroy() {
        controller.musicPlayer.release()
        if (chosen != -1) EventBus.getDefault().post(MusicEvent(true, chosen))
        super.onDestroy()
    }

    companion object {
        const val MUSIC_DIR = "music"
        const val KEY_MUSIC_ON = "flashlight_background_music"
        const val KEY_MUSIC_INDEX = "flashlight_background_music_index"
    }
}
