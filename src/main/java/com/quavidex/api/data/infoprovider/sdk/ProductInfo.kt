/*
 * Product name, version and sub-product name, stored together by SdkInfoDao and exposed by
 * SdkInfoProvider.
 */
package com.quavidex.api.data.infoprovider.sdk

internal data class ProductInfo(
    val productName: String,
    val productVersion: String,
    val subProductName: String
)
