/*
 * Wraps a single mutable String property, given through the primary constructor.
 */
package com.zalratec.vmnovel.data.entity

class JWFeedEvent(var adPosition: String)
