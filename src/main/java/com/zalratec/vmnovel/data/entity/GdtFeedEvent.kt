/*
 * Wraps a single mutable String property, given through the primary constructor.
 */
package com.zalratec.vmnovel.data.entity

class GdtFeedEvent(var adPosition: String)
