package com.zalratec.vmnovel.ui.activity.main.mine

import android.content.Context
import android.util.AttributeSet
import com.zalratec.vmnovel.ui.commonViews.SettingItemView

/** A row of the mine page: its name (attr itemTitle) and an arrow, as on the settings screen. */
class MineItemView(context: Context, attrs: AttributeSet?) : SettingItemView(context, attrs)
