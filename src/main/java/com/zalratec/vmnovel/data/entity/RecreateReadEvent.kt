/*
 * Fieldless marker class; an instance carries no data, only its type.
 */
package com.zalratec.vmnovel.data.entity

class RecreateReadEvent
