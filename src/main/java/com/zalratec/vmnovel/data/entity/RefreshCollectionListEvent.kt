/*
 * Carries no fields, so each instance is interchangeable; only its class matters.
 */
package com.zalratec.vmnovel.data.entity

class RefreshCollectionListEvent
