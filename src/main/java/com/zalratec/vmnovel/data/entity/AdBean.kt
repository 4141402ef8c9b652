package com.zalratec.vmnovel.data.entity

/** One ad source of a position: its sdk id and its tag there. */
data class AdBean(val sdk_id: Int = 0, val tag_id: String? = null)
