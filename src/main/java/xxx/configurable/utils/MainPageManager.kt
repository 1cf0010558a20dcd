/*
 * A single shared holder of the configured pages. Gson parses them from a JSON array in the app's
 * assets the first time pages is read, and the result is kept afterwards.
 */
package xxx.configurable.utils

import app.base.InitApp
import com.google.gson.Gson
import xxx.configurable.bean.MainPageBean

/** The configured pages, read once from the asset [CONFIG_FILE]. */
class MainPageManager private constructor() {
    /**
     * The asset is opened and parsed only on first access; later reads return the same list.
     */
    val pages: List<MainPageBean?>? by lazy {
        InitApp.getAppContext().assets.open(CONFIG_FILE).reader().use {
            Gson().fromJson(it, Array<MainPageBean>::class.java).toList()
        }
    }

    companion object {
        const val CONFIG_FILE = "main_page_config.json"
        private val instance = MainPageManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
