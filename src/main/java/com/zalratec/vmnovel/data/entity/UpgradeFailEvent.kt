/*
 * Fieldless class; creating one needs no arguments and stores nothing.
 */
package com.zalratec.vmnovel.data.entity

class UpgradeFailEvent
