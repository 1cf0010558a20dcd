package xxx.fragment

import com.dalrevex.clearmaster.databinding.FragmentMyBinding
import xxx.feed.fragment.BaseFragment

/** The mine page of this build. */
open class MyFragment : BaseFragment<FragmentMyBinding>()
