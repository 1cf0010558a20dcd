package xxx.a.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.dalrevex.clearmaster.R
import xxx.fragment.TaskGuideStyle1Fragment

/** The task guide on its own screen; it closes once every task is done. */
open class BaseTaskGuideActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, TaskGuideStyle1Fragment()).commit()
        }
    }
}
