/*
 * The reply to order/create: a single order, in the same shape as the order list's entries.
 */
package com.zalratec.vmnovel.data.entity

class VipOrderResp {
    var code = 0
    var message: String? = null
    var result: VipOrderListResp.ResultBean? = null
}
