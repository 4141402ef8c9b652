/*
 * Carries one mutable String property, set through the primary constructor.
 */
package com.zalratec.vmnovel.data.entity

class CSJFeedEvent(var adPosition: String)
