/*
 * A tool screen with only the solar terms title and no page.
 */
package xxx.a.activity

import com.dalrevex.clearmaster.R

class SolarTermsActivity : ToolPageActivity(R.string.solar_terms_title)
