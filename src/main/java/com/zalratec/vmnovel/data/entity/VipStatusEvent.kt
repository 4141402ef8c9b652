/*
 * Marker type without properties; only its class carries meaning, not its contents.
 */
package com.zalratec.vmnovel.data.entity

class VipStatusEvent
