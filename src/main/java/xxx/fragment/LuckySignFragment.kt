/*
 * Shows a "lucky sign" image chosen at random from twelve drawables, and opens
 * LuckSignDetailsActivity for either today's sign or one of twelve fixed signs. initView wires the
 * click handlers, then picks the image, then applies the close-button arguments. The chosen index
 * is stored as a string under "LuckySignFragment" and the time of the last pick under "time_xing",
 * both through YSPUtils. The click handler reads the random field when tapped, so it sends the
 * value set by updateSignImage.
 */
package xxx.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.FragmentLuckySignBinding
import kotlin.random.Random
import xxx.a.activity.LuckSignDetailsActivity
import app.base.InitApp
import xxx.feed.fragment.BaseFragment
import xxx.ktext.setOnClickListeners
import app.utils.YSPUtils

class LuckySignFragment : BaseFragment<FragmentLuckySignBinding>() {
    /**
     * Today's sign index as a decimal string (0..11), mirroring the stored preference value.
     */
    var random: String? = null
    /**
     * Position i is the image for index i, the same index the click handler sends as the
     * "LuckySign" extra.
     */
    var list: List<Int> = listOf(
        R.drawable.lucky_sign_1,
        R.drawable.lucky_sign_2,
        R.drawable.lucky_sign_3,
        R.drawable.lucky_sign_4,
        R.drawable.lucky_sign_5,
        R.drawable.lucky_sign_6,
        R.drawable.lucky_sign_7,
        R.drawable.lucky_sign_8,
        R.drawable.lucky_sign_9,
        R.drawable.lucky_sign_10,
        R.drawable.lucky_sign_11,
        R.drawable.lucky_sign_12
    )

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateSignImage() {
        random = YSPUtils.get(activity, "LuckySignFragment", "") as String
        if ("" == random || random == null) {
            random = randomInt(0, 11).toString()
            YSPUtils.put(activity, "LuckySignFragment", random)
            Log.e("LuckySignFragment", "random=$random")
        }

        //判断时间
        val time =
            YSPUtils.get(activity, "time_xing", System.currentTimeMillis()) as Long
        val elapsed = System.currentTimeMillis() - time
        // If "time_xing" was never stored, the default is the current time, so elapsed is about 0
        // ms, under 500, and a fresh pick is made and timestamped. After that, a new pick happens
        // only once elapsed exceeds 86,400,000 ms (24 hours).
        if (elapsed > 24 * 60 * 60 * 1000L
            || elapsed < 500
        ) {
            random = randomInt(0, 11).toString()
            YSPUtils.put(activity, "LuckySignFragment", random)
            YSPUtils.put(
                InitApp.getAppContext(),
                "time_xing",
                System.currentTimeMillis()
            )
        }

        binding?.ivLuckySign?.setImageResource(list[random!!.toInt()])
    }

    private fun initOnclick() {
        // A single Intent is shared by every tap; putExtra overwrites the same "LuckySign" key, so
        // each launch carries the latest index only.
        var intent = Intent(requireActivity(), LuckSignDetailsActivity::class.java)
        binding?.apply {
            setOnClickListeners(
                luckySign1,
                luckySign2,
                luckySign3,
                luckySign4,
                luckySign5,
                luckySign6,
                luckySign7,
                luckySign8,
                luckySign9,
                luckySign10,
                luckySign11,
                luckySign12,
                todaySign
            ) {
                when (it) {
                    todaySign -> {
                        // Sends the stored index, so the details screen matches the image shown by
                        // updateSignImage.
                        intent.putExtra("LuckySign", random?.toInt())
                    }

                    // Each luckySignN sends N-1; for example, luckySign5 sends 4.
                    luckySign1 -> {
                        intent.putExtra("LuckySign", 0)
                    }

                    luckySign2 -> {
                        intent.putExtra("LuckySign", 1)
                    }

                    luckySign3 -> {
                        intent.putExtra("LuckySign", 2)
                    }

                    luckySign4 -> {
                        intent.putExtra("LuckySign", 3)
                    }

                    luckySign5 -> {
                        intent.putExtra("LuckySign", 4)
                    }

                    luckySign6 -> {
                        intent.putExtra("LuckySign", 5)
                    }

                    luckySign7 -> {
                        intent.putExtra("LuckySign", 6)
                    }

                    luckySign8 -> {
                        intent.putExtra("LuckySign", 7)
                    }

                    luckySign9 -> {
                        intent.putExtra("LuckySign", 8)
                    }

                    luckySign10 -> {
                        intent.putExtra("LuckySign", 9)
                    }

                    luckySign11 -> {
                        intent.putExtra("LuckySign", 10)
                    }

                    luckySign12 -> {
                        intent.putExtra("LuckySign", 11)
                    }
                }

                startActivity(intent)
            }
        }
    }

    var isCanFinish: Boolean? = null
    private fun initArguments() {
        // arguments?.getBoolean yields null when there are no arguments, so the let block is
        // skipped and ivClose keeps its layout visibility.
        isCanFinish = arguments?.getBoolean(IS_CAN_FINISH, false)
        isCanFinish?.let {
            if (it) {
                binding?.ivClose?.visibility=View.VISIBLE
            }else{
                binding?.ivClose?.visibility=View.INVISIBLE
            }
        }
        binding?.ivClose?.setOnClickListener {
            activity?.finish()
        }
    }

    /**
     * Reseeds from the current millisecond on every call. The bound is inclusive because nextInt
     * excludes its upper limit, so randomInt(0, 11) returns 0..11. Calls within the same
     * millisecond return the same value.
     */
    fun randomInt(start: Int, end: Int): Int {
        val seed = System.currentTimeMillis()
        val random = Random(seed)
        return random.nextInt(start, end + 1)
    }

    override fun onLazyLoad(isFirstLoad: Boolean) {

    }

    companion object {
        val IS_CAN_FINISH = "is_can_finish"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_lucky_sign
    }

    override fun applyStatusBar(from: Int) {
        BarUtils.setStatusBarColor(requireActivity(), resources.getColor(R.color.color_2e2a39))
    }

    override fun initView(view: View?) {
        initOnclick()
        updateSignImage()
        initArguments()
    }
}
