/*
 * Maps Status and Action one-to-one in both directions. Each when is exhaustive, so a new constant
 * in either type fails compilation until mapped.
 */
package app.callfilter

import com.quavidex.client.companion.api.data.dto.NonContactBlockingConfigDTO.Action
import com.quavidex.client.companion.data.Status

fun Status.toDto(): Action = when (this) {
    Status.ALLOW -> Action.ALLOW
    Status.BLOCK -> Action.BLOCK
    Status.VOICEMAIL -> Action.VOICEMAIL
}

fun Action.toStatus(): Status = when (this) {
    Action.ALLOW -> Status.ALLOW
    Action.BLOCK -> Status.BLOCK
    Action.VOICEMAIL -> Status.VOICEMAIL
}
