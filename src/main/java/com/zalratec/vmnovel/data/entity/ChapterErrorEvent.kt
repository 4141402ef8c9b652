/*
 * Declares a class with no members, so the type alone is what an instance conveys.
 */
package com.zalratec.vmnovel.data.entity

class ChapterErrorEvent
