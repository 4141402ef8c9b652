/*
 * Holds one mutable String, assigned from the constructor argument during init.
 */
package com.zalratec.vmnovel.data.entity

class AccChangeEvent(headurl: String) {
    var headurl: String

    init {
        this.headurl = headurl
    }
}
