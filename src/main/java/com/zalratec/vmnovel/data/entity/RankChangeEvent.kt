/*
 * Declares a class with no state or methods, so the type alone is what an instance conveys.
 */
package com.zalratec.vmnovel.data.entity

class RankChangeEvent
