/*
 * The reply to order/list: the user's VIP orders, each with its product, price, payment method,
 * order number, status and creation time.
 */
package com.zalratec.vmnovel.data.entity

class VipOrderListResp {
    var code = 0
    var message: String? = null
    var result: List<ResultBean>? = null

    class ResultBean {
        /** seconds since 1970 */
        var create_time = 0L
        /** 1 recharging, 2 done, 3 failed */
        var status = 0
        var product_name: String? = null
        var price: String? = null
        var pay_name: String? = null
        var order_number: String? = null
    }
}
