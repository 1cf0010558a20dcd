package xxx.a.activity

import android.content.Context
import android.os.Bundle
import com.dalrevex.clearmaster.databinding.ActivityCameraCheckDetailsBinding

/**
 * A device found by the camera check: its maker, IP and MAC as the result list hands them. Marking
 * it known saves its IP in the "ip_file" store, which the result list reads on its return.
 */
class CameraCheckDetailsActivity : BaseFinishIntentActivity<ActivityCameraCheckDetailsBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ip = intent.getStringExtra("ip").orEmpty()
        val brand = intent.getStringExtra("brand")
        binding.tvBrand.text = if (brand.isNullOrEmpty()) "未知品牌" else brand
        binding.tvIp.text = "IP：$ip"
        binding.tvMac.text = "MAC：${intent.getStringExtra("mac").orEmpty()}"
        binding.ivBack.setOnClickListener { finish() }
        binding.tvMarkKnown.setOnClickListener {
            getSharedPreferences("ip_file", Context.MODE_PRIVATE).edit().putBoolean(ip, true).apply()
            finish()
        }
    }
}
