package xxx.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** A vertical list whose smooth scrolls run to the asked position. */
class AutoScrollLayoutManager(context: Context?) : LinearLayoutManager(context)
