/*
 * Endpoint map for each service plus the API key, stored by SdkInfoDao as one preferences entry.
 */
package com.quavidex.api.data.infoprovider.sdk

import hiya.HiyaEndpointInfo
import hiya.ServiceName

internal data class SdkApiInfo(
    val sdkApiMap: Map<ServiceName, HiyaEndpointInfo>,
    val apiKey: String
)
