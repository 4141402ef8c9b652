/*
 * Declares an empty class without fields, so the type alone is what an instance conveys.
 */
package com.zalratec.vmnovel.data.entity

class PreloadCSJFeedEvent
