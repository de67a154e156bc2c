package app.comments

import com.solneno.ui.bean.kt.TabSizeBeanV2

/**
 * The size-chart tab (country size system) chosen in the size conversion dialog.
 */
class SizeSelectedEvent(val tabSize: TabSizeBeanV2?)
