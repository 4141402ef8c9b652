/*
 * Declares a class with no members, so an instance carries no data beyond its type.
 */
package com.zalratec.vmnovel.data.entity

class PreLoadChapterBottomFeedEvent
