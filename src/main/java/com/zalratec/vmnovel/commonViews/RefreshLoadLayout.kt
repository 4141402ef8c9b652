package com.zalratec.vmnovel.commonViews

import android.content.Context
import android.util.AttributeSet
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/** The shelf's pull-to-refresh frame around its list. */
class RefreshLoadLayout(context: Context, attrs: AttributeSet?) : SmartRefreshLayout(context, attrs)
