/*
 * Wraps the captured window view trees in a serializable fill-request container.
 */
package com.elrilio.shared.autofill.capture

import kotlinx.serialization.Serializable

@Serializable
data class FillRequestSerializable(
  val windows: List<ViewNodeSerializable>,
)
