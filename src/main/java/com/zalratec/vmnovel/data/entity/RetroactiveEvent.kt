/*
 * Marker type with no properties; any two instances are indistinguishable.
 */
package com.zalratec.vmnovel.data.entity

class RetroactiveEvent
