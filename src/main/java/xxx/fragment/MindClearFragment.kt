package xxx.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dalrevex.clearmaster.databinding.FragmentMindClearBinding
import xxx.a.activity.MineActivity

/** The default home page; its mine entry opens [MineActivity]. */
class MindClearFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMindClearBinding.inflate(inflater, container, false)
        binding.tvMine.setOnClickListener { startActivity(Intent(requireContext(), MineActivity::class.java)) }
        return binding.root
    }
}
