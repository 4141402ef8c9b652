package com.zalratec.vmnovel.data.entity

/** A red-dot notice of the given type changed ("9": the mine page's); PrefsManager.getRedDotNotify tells if it shows. */
class RedDotFlagEvent(val type: String)
