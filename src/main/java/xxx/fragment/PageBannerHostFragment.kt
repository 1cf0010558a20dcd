package xxx.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.utils.PagerIndicatorBinder
import com.dalrevex.clearmaster.databinding.FragmentPageBannerHostBinding

/** The two [PageBannerFragment] pages (the warning and the measure header) in a pager under its indicator. */
class PageBannerHostFragment : BaseClearFragment<FragmentPageBannerHostBinding>() {
    override fun initView(view: View?) {
        val binding = binding ?: return
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 2

            override fun createFragment(position: Int): Fragment = PageBannerFragment.newInstance(position + 1)
        }
        PagerIndicatorBinder.bindIndicator(binding.magicIndicator, binding.viewPager)
    }
}
