/*
 * Gives Gson the full generic map type, which erasure would otherwise lose.
 */
package com.telteno.sdk.alravio.adapter.internal

import com.google.gson.reflect.TypeToken

import java.util.HashMap

internal class SocialMediaDeepLinkTypeToken :
    TypeToken<HashMap<String, SocialMediaDeepLinkResponse>>()
