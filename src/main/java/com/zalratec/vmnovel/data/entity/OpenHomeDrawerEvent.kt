package com.zalratec.vmnovel.data.entity

/** Asks the home screen to open (or close) its side drawer. */
class OpenHomeDrawerEvent(val isOpen: Boolean)
