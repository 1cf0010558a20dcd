package xxx.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dalrevex.clearmaster.databinding.FragmentMindClearBinding

/** The default home page. */
class MindClearFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentMindClearBinding.inflate(inflater, container, false).root
    }
}
