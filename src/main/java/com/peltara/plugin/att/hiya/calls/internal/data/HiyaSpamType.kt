package com.peltara.plugin.att.hiya.calls.internal.data

import com.quavidex.client.companion.data.SpamType

/** The Hiya spam verdict is the companion client's [SpamType]. */
typealias HiyaSpamType = SpamType
