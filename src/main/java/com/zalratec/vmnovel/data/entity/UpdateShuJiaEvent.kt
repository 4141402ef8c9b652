/*
 * Empty marker class; instances hold no data and need no constructor arguments.
 */
package com.zalratec.vmnovel.data.entity

class UpdateShuJiaEvent
