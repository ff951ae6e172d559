/*
 * A Gson type token for a map from string keys to social media deep link responses, used where a
 * generic map must be deserialized.
 */
package com.att.mobilesecurity.ui.my_identity.evlavan

import com.telteno.sdk.alravio.adapter.internal.SocialMediaDeepLinkResponse
import com.google.gson.reflect.TypeToken
import java.util.HashMap

class SocialMediaDeepLinkDataType : TypeToken<HashMap<String, SocialMediaDeepLinkResponse>>()
