/*
 * Carries one mutable CommentBean reference, supplied through the primary constructor.
 */
package com.zalratec.vmnovel.data.entity

class CommentEvent(var comment: CommentBean)
