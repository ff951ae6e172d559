/*
 * Holds one app's package name, display label and whether it starts selected.
 */
package com.telteno.ucf.domain.privacy

data class AppInfo(
    val packageName: String?,
    val label: String?,
    val initiallySelected: Boolean
)
