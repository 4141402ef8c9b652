/*
 * Declares a class without fields or methods, so an instance carries no data beyond its type.
 */
package com.zalratec.vmnovel.data.entity

class CheckSignStatus
