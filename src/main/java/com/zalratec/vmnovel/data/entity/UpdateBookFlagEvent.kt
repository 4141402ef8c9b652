/*
 * No fields or methods; its class alone identifies it when passed around.
 */
package com.zalratec.vmnovel.data.entity

class UpdateBookFlagEvent
