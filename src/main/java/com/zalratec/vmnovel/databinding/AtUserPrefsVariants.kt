/*
 * Lets the second and third preference layouts use the same binding class.
 */
package com.zalratec.vmnovel.databinding

typealias AtUserPrefs2Binding = AtUserPrefsBinding
typealias AtUserPrefs3Binding = AtUserPrefsBinding
