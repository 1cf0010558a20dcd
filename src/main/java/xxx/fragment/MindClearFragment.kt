package xxx.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.utils.LaunchHelper
import app.utils.UrlRouter
import com.dalrevex.clearmaster.databinding.FragmentMindClearBinding
import xxx.a.activity.MineActivity

/**
 * The default home page: its clean entries open the clean flow through their in-app links (quick
 * clean, memory speed-up, power saving); its mine entry opens [MineActivity].
 */
class MindClearFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMindClearBinding.inflate(inflater, container, false)
        binding.tvMine.setOnClickListener { startActivity(Intent(requireContext(), MineActivity::class.java)) }
        binding.tvQuickClean.setOnClickListener { openClean("quick_clean") }
        binding.tvMemorySpeed.setOnClickListener { openClean("memory_speed") }
        binding.tvPowerClean.setOnClickListener { openClean("power_clean") }
        return binding.root
    }

    private fun openClean(pageName: String) {
        UrlRouter.open(activity, LaunchHelper.URI_PREFIX + pageName + "&notice_type=home")
    }

    companion object {
        /** The junk groups the user chose to clean from the quick clean's scan. */
        @JvmField
        val selectedObjects: MutableList<Any> = ArrayList()

        /** When the user last started a quick clean; its result clears it. */
        @JvmField
        var lastCleanTime = 0L
    }
}
