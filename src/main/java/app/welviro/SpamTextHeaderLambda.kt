/*
 * Composable that passes title, subtitle and message straight to EducationHeader.
 */
package app.welviro

import androidx.compose.runtime.Composable

@Composable
fun SpamTextHeaderLambda(title: String, subtitle: String, message: String) {
    EducationHeader(title, subtitle, message)
}
