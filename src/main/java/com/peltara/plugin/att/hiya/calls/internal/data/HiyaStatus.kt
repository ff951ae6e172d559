package com.peltara.plugin.att.hiya.calls.internal.data

import com.quavidex.client.companion.data.Status

/** The Hiya call handling status is the companion client's [Status]. */
typealias HiyaStatus = Status
