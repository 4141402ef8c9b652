/*
 * Declares an empty class with no state or behavior, so the type alone is what an instance
 * conveys.
 */
package com.zalratec.vmnovel.data.entity

class ListenBookEvent
