/*
 * Validates and wraps a JSON description whose "productId" and "type" must be non-empty. Identity
 * rests solely on the raw string, so two instances with reordered but equivalent JSON are not
 * equal.
 */
package com.android.billingclient.api;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public final class SkuDetails {

    public final String a;

    public final JSONObject b;

    @Override
    public final int hashCode() {
        return this.a.hashCode();
    }

    @Override
    public final String toString() {
        return "SkuDetails: " + this.a;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SkuDetails)) {
            return false;
        }
        return TextUtils.equals(this.a, ((SkuDetails) obj).a);
    }

    public final String a() {
        // Never empty for a constructed instance, because the constructor rejects a blank type.
        return this.b.optString("type");
    }

    public SkuDetails(String str) throws JSONException {
        this.a = str;
        this.b = new JSONObject(this.a);
        // A missing key yields an empty string from optString, so absent and blank values are
        // rejected alike.
        if (TextUtils.isEmpty(this.b.optString("productId"))) {
            throw new IllegalArgumentException("SKU cannot be empty.");
        } else if (TextUtils.isEmpty(this.b.optString("type"))) {
            throw new IllegalArgumentException("SkuType cannot be empty.");
        }
    }
}
