/*
 * Runs a quiz drawn from a bundled JSON asset inside a banner the user cannot swipe. On each
 * resume, setupBanner parses the asset, fills listBean with 20 questions from pickRandomQuestions,
 * and wires the adapter and the prev, reset and page listeners. Choosing an answer stores it and
 * advances the banner. Answering the last question counts the correct answers and opens the result
 * screen.
 */
package xxx.fragment

import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.dalrevex.clearmaster.databinding.FragmentIntelligentBinding
import com.vallaria.ad.R
import com.yy.common.utils.LogUtils2
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnPageChangeListener
import com.youth.banner.util.BannerUtils
import xxx.a.activity.IntelligenceResultActivity
import xxx.adapter.IntelligenceBannerAdapter
import xxx.data.IntelligenceBean
import app.utils.FileUtils

class IntelligenceFragment : BaseClearFragment<FragmentIntelligentBinding>() {
    /**
     * The adapter holds this same list, so it is refilled in place rather than replaced.
     */
    private val listBean = arrayListOf<IntelligenceBean.QuestionsDTO>()
    private var mainBannerAdapter: IntelligenceBannerAdapter? = null

    override fun getLayoutId(): Int {
        return com.dalrevex.clearmaster.R.layout.fragment_intelligent
    }

    override fun onLazyLoad(isFirstLoad: Boolean) {
    }

    override fun initView(view: View?) {

    }

    private fun setupBanner() {
        // If the asset is empty or has fewer than 20 questions, listBean keeps its previous
        // contents (empty on the first run) and the banner is still built.
        val readAssetString = FileUtils.readAssetString(activity, "intelligence.json")
        if (!TextUtils.isEmpty(readAssetString)) {
            val dateBean = GsonUtils.fromJson(readAssetString, IntelligenceBean::class.java)
            val pickRandomQuestions = pickRandomQuestions(20, dateBean.questions)
            if (pickRandomQuestions != null) {
                listBean.clear()
                listBean.addAll(pickRandomQuestions)
            }
        }
        mainBannerAdapter = activity?.let { IntelligenceBannerAdapter(it,listBean) }
        binding?.banner?.addBannerLifecycleObserver(this)     //添加生命周期观察者
            ?.setAdapter(mainBannerAdapter)
            ?.setIndicator(RectangleIndicator(activity))
            ?.setIndicatorSelectedColor(resources.getColor(R.color.transparent))
            ?.setIndicatorNormalColor(resources.getColor(R.color.transparent))
            ?.setIndicatorMargins(IndicatorConfig.Margins(0, 0, 0, BannerUtils.dp2px(16f)))
            ?.setIndicatorRadius(BannerUtils.dp2px(0f))
            ?.setUserInputEnabled(false)
            ?.isAutoLoop(false)
        // Since user input is disabled on the banner, this callback is the only way forward
        // through the questions.
        mainBannerAdapter?.setOnItemSelectListener(object :IntelligenceBannerAdapter.OnItemSelectListener{
            override fun onItemSelect(position: Int,select:String) {
                // The banner's pages are addressed from 1 (reset goes to 1 and back-navigation stops
                // at 1), so the next page is the current one + 1; position is the question's index.
                binding?.banner?.setCurrentItem((binding?.banner?.currentItem ?: 0) + 1)
                listBean[position]?.select = select
                // Scoring runs only on the last index, so it counts every question whose stored
                // select equals its answer, including answers changed after going back.
                if(position == listBean.size - 1){
                    var i = 0
                    for (bean in listBean) {
                        if (bean.answer == bean.select) {
                            i++
                        }
                    }
                    requireActivity()?.let { IntelligenceResultActivity.start(it,i) }

                }
            }
        })
        binding?.btnPrev?.setOnClickListener {
            // This check stops the banner from moving below the first page.
            if ((binding?.banner?.currentItem ?: 0) > 1) {
                LogUtils2.d("--currentItem--","---" + binding?.banner?.currentItem)
                binding?.banner?.setCurrentItem((binding?.banner?.currentItem ?: 1) - 1)
            }
        }
        // Clears every stored choice and redraws the pages so no old selection stays visible, then
        // returns to the first page.
        binding?.btnReset?.setOnClickListener {
            for (bean in listBean) {
                bean.select = ""
            }
            mainBannerAdapter?.notifyDataSetChanged()
            binding?.banner?.setCurrentItem(1)
        }
        binding?.banner?.addOnPageChangeListener(object : OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Shows a 1-based counter; for example, position 0 with 20 questions reads "1 /
                // 20".
                binding?.tvIndicator?.text = "${position + 1} / ${listBean.size}"
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * Returns null when n exceeds the list size. Each round takes index xs mod k, overwrites that
     * slot with the last live element and shrinks k, so a taken slot leaves the range. This
     * reorders the caller's list in place. k runs from size down to size - n + 1, which is n
     * rounds; for example, size 30 and n 20 give k = 30..11.
     */
    fun pickRandomQuestions(n:Int,questions:MutableList<IntelligenceBean.QuestionsDTO> ):List<IntelligenceBean.QuestionsDTO>?{
        if (n > questions.size)return null

        var xs = System.nanoTime()
        val picked: MutableList<IntelligenceBean.QuestionsDTO> = ArrayList()
        var k = questions.size
        var m = questions.size - n + 1
        var rand: Int
        while (k >= m) {
            rand = (xs % k).toInt()
            picked.add(questions[rand])
            questions[rand] = questions[k - 1]
            k--
        }
        return picked
    }

    override fun onResume() {
        super.onResume()
        // Because setup runs here, each resume draws a new question set and installs a new
        // adapter.
        setupBanner()
    }
}
