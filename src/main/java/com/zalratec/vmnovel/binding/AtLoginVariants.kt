/*
 * Gives the fourth login layout's binding as another name for AtLoginBinding.
 */
package com.zalratec.vmnovel.binding

typealias AtLogin4Binding = AtLoginBinding
