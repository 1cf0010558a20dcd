/*
 * The device-status tool: a tool page titled device_status_title, with nothing of its own.
 */
package xxx.a.activity

import com.dalrevex.clearmaster.R

class DeviceStatusActivity : ToolPageActivity(R.string.device_status_title)
