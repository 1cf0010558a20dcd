package xxx.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.FragmentManualInputBinding
import xxx.feed.fragment.BaseFragment
import xxx.report.YReportUtils
import app.utils.CleanTypeUtils
import app.utils.ToastHelper

/**
 * Shows one numeric entry form, chosen by cleanType, and hands each validated entry to the shared
 * listener.
 */
class ManualInputFragment : BaseFragment<FragmentManualInputBinding>() {

    /**
     * Read from the arguments in initView; 0 (no argument) falls into the else branch of every
     * when below.
     */
    var cleanType: Int = 0

    companion object {
        /**
         * Held in the companion, so every instance shares one callback; its parameters are the
         * first value, the second value or 0, and the period text.
         */
        var listener: ((Int, Int, String) -> Unit)? = null

        const val INTENT_EXTRA_TYPE = "cleanType"

        /**
         * A null onResult leaves any earlier listener in place, while cleanType travels in the
         * arguments bundle.
         */
        fun newInstance(cleanType: Int, onResult: ((Int, Int, String) -> Unit)?): ManualInputFragment {
            if (onResult != null) {
                listener = onResult
            }
            return ManualInputFragment().apply {
                arguments = Bundle().apply {
                    putInt(INTENT_EXTRA_TYPE, cleanType)
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_manual_input

    override fun initView(view: View?) {
        // getInt already gives 0 for a missing key; the elvis covers a null arguments bundle.
        cleanType = arguments?.getInt(INTENT_EXTRA_TYPE) ?: 0

        // If the binding is not ready, nothing is shown or wired and no submit handler exists.
        mBinding?.run {
            // 63: blood pressure, 65: heart rate, anything else: blood oxygen
            when (cleanType) {
                63 -> {
                    titleText.text = "血压指标录入"
                    valueInput.hint = "请输入血压 mmHg"
                    submitButton.setOnClickListener { submitBloodPressure(this) }
                }

                65 -> {
                    titleText.text = "心率指标录入"
                    valueLabel.text = "心　　率"
                    valueInput.hint = "请输入心率bpm"
                    // Hiding lowPressureInput leaves it empty, so submitInput passes 0 as the
                    // second value for this type.
                    secondRow.visibility = View.GONE
                    lowPressureInput.visibility = View.GONE
                    periodRow.visibility = View.GONE
                    submitButton.setOnClickListener { submitHeartRate(this) }
                }

                else -> {
                    titleText.text = "血氧指标录入"
                    valueInput.hint = "请输入血氧SpO2"
                    secondRow.visibility = View.GONE
                    lowPressureInput.visibility = View.GONE
                    periodRow.visibility = View.GONE
                    valueLabel.text = "血氧饱和度"
                    periodLabel.text = "记 录 时 段"
                    submitButton.setOnClickListener { submitOxygen(this) }
                }
            }

            // Period picker
            periodText.setOnClickListener {
                // Both periodText and infoIcon only open the picker; a choice is made by one of
                // the options below.
                periodPicker.visibility = View.VISIBLE
            }
            infoIcon.setOnClickListener {
                periodPicker.visibility = View.VISIBLE
            }
            // Each option writes its label into periodText, which submitInput passes unchanged to
            // the listener, then closes the picker.
            morningOption.setOnClickListener {
                periodText.text = "上午"
                periodPicker.visibility = View.GONE
            }
            afternoonOption.setOnClickListener {
                periodText.text = "下午"
                periodPicker.visibility = View.GONE
            }
            eveningOption.setOnClickListener {
                periodText.text = "晚上"
                periodPicker.visibility = View.GONE
            }
            closeTip.setOnClickListener {
                periodPicker.visibility = View.GONE
            }

            // Focus listener for validation
            valueInput.setOnFocusChangeListener { v, hasFocus ->
                val value = valueInput.text?.toString()
                // Checks run only when the field loses focus with text in it, and they only show a
                // toast; they never block submission.
                if (!TextUtils.isEmpty(value) && !hasFocus) {
                    when (cleanType) {
                        63 -> {
                            // Systolic must be 50 to 260 inclusive: 260 passes, 261 and 49 warn,
                            // and so does a number too long for an Int.
                            if ((valueInput.text.toString().toIntOrNull() ?: Int.MAX_VALUE) > 260 || (valueInput.text.toString().toIntOrNull() ?: Int.MAX_VALUE) < 50) {
                                ToastHelper.showToast("请正确输入高压值")
                            }
                        }

                        65 -> {
                            // Accepted range is 50 to 100 inclusive: 100 passes, while 101, 49 and
                            // non-numeric text (mapped to Int.MAX_VALUE) warn.
                            if ((valueInput.text.toString().toIntOrNull() ?: Int.MAX_VALUE) > 100 || (valueInput.text.toString().toIntOrNull() ?: Int.MAX_VALUE) < 50) {
                                ToastHelper.showToast("请正确输入心率bpm")
                            }
                        }

                        else -> {
                            if ((valueInput.text.toString().toIntOrNull() ?: Int.MAX_VALUE) > 100 || (valueInput.text.toString().toIntOrNull() ?: Int.MAX_VALUE) < 50) {
                                ToastHelper.showToast("请正确输入血氧饱和度")
                            }
                        }
                    }
                }
            }
        }
    }

    protected override fun onLazyLoad(isFirstLoad: Boolean) {
    }

    override fun applyStatusBar(from: Int) {
    }

    private fun submitOxygen(binding: FragmentManualInputBinding) {
        binding.run {
            // Empty text is reported first, so the range check below only sees non-empty input.
            if (TextUtils.isEmpty(valueInput.text.toString())) {
                ToastHelper.showToast("请输入血氧饱和度")
            } else if ((valueInput.text.toString().toIntOrNull() ?: Int.MAX_VALUE) > 100 || (valueInput.text.toString().toIntOrNull() ?: Int.MAX_VALUE) < 50) {
                ToastHelper.showToast("请正确输入血氧饱和度")
            } else {
                submitInput()
            }
        }
    }

    private fun submitHeartRate(binding: FragmentManualInputBinding) {
        binding.run {
            if (TextUtils.isEmpty(valueInput.text.toString())) {
                ToastHelper.showToast("请输入心率bpm")
            } else if ((valueInput.text.toString().toIntOrNull() ?: Int.MAX_VALUE) > 100 || (valueInput.text.toString().toIntOrNull() ?: Int.MAX_VALUE) < 50) {
                ToastHelper.showToast("请正确输入心率bpm")
            } else {
                submitInput()
            }
        }
    }

    private fun submitBloodPressure(binding: FragmentManualInputBinding) {
        binding.run {
            // Both fields must be non-empty before either range is checked, so an empty second
            // field gets its own message.
            if (TextUtils.isEmpty(valueInput.text.toString())) {
                ToastHelper.showToast("请输入高血压")
            } else if (TextUtils.isEmpty(lowPressureInput.text.toString())) {
                ToastHelper.showToast("请输入低血压")
            } else if ((valueInput.text.toString().toIntOrNull() ?: Int.MAX_VALUE) > 260 || (valueInput.text.toString().toIntOrNull() ?: Int.MAX_VALUE) < 50) {
                ToastHelper.showToast("请正确输入高压值")
            } else if ((lowPressureInput.text.toString().toIntOrNull() ?: Int.MAX_VALUE) > 220 || (lowPressureInput.text.toString().toIntOrNull() ?: Int.MAX_VALUE) < 30) {
                ToastHelper.showToast("请正确输入低压值")
            } else {
                submitInput()
            }
        }
    }

    /**
     * Assumes valueInput, and lowPressureInput when it has text, hold Int-parsable text; toInt
     * throws otherwise, so the submit methods validate first.
     */
    fun submitInput() {
        val binding = mBinding ?: return
        // Only the blood pressure form fills lowPressureInput; for the other forms it stays hidden
        // and empty, so the else branch sends 0.
        if (!TextUtils.isEmpty(binding.lowPressureInput.text.toString())) {
            listener?.invoke(
                binding.valueInput.text.toString().toInt(),
                binding.lowPressureInput.text.toString().toInt(),
                binding.periodText.text.toString()
            )
        } else {
            listener?.invoke(
                binding.valueInput.text.toString().toInt(),
                0,
                binding.periodText.text.toString()
            )
        }
        // The same type name fills both notice_type and from in the report.
        val from = CleanTypeUtils.getTypeName(cleanType)
        YReportUtils.report(
            "ia_func_health_input_click", mapOf(
                "notice_type" to from,
                "from" to from,
                "click_button" to "查看结果"
            )
        )
        // Inputs are cleared only after the callback and the report; periodText is kept, so the
        // last chosen period carries into the next entry.
        binding.valueInput.setText("")
        binding.lowPressureInput.setText("")
    }
}
