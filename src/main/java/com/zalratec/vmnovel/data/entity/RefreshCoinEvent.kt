/*
 * Empty class whose instances hold no state; only the type distinguishes it.
 */
package com.zalratec.vmnovel.data.entity

class RefreshCoinEvent
