/*
 * Declares a class with no fields or methods, so the type alone is what an instance conveys.
 */
package com.zalratec.vmnovel.data.entity

class AdBeanRefreshEvent
