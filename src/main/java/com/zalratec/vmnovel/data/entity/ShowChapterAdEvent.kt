/*
 * Holds one mutable string, video_msg, set through the constructor.
 */
package com.zalratec.vmnovel.data.entity

class ShowChapterAdEvent(var video_msg: String)
