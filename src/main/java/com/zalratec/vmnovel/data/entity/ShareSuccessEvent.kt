/*
 * Stateless marker class; instances differ only by identity, holding no data.
 */
package com.zalratec.vmnovel.data.entity

class ShareSuccessEvent
