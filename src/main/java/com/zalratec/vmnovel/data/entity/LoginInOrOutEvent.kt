/*
 * Carries one read-only Boolean that is fixed when the instance is built.
 */
package com.zalratec.vmnovel.data.entity

class LoginInOrOutEvent(val isLogin: Boolean)
