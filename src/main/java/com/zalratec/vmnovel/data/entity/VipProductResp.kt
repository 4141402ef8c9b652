/*
 * The reply to vip/products: the VIP offers, whose product_id BookApi.createOrder takes to buy
 * one.
 */
package com.zalratec.vmnovel.data.entity

class VipProductResp {
    var code = 0
    var message: String? = null
    var result: List<Product>? = null

    class Product {
        var product_id = 0
        var product_name: String? = null
        var price: String? = null
    }
}
