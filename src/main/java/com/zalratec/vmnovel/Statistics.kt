/*
 * Holds the Chinese name of the reading-preference choice page.
 */
package com.zalratec.vmnovel

object Statistics {
    const val CHOSE = "阅读偏好选择页面"
}
