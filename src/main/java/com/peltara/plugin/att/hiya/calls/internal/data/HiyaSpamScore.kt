package com.peltara.plugin.att.hiya.calls.internal.data

import com.quavidex.client.companion.data.SpamScore

/** The Hiya spam score is the companion client's [SpamScore]. */
typealias HiyaSpamScore = SpamScore
