/*
 * Holds one mutable String, copied from the constructor argument in the init block.
 */
package com.zalratec.vmnovel.data.entity

class AliPayEvent(payUrl: String) {
    var payUrl: String

    init {
        this.payUrl = payUrl
    }
}
