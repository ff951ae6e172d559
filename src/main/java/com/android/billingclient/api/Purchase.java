/*
 * Wraps one purchase as two strings, parsing the first eagerly into a JSON object whose keys feed
 * the accessors. Equality needs both strings to match, while the hash uses only the first, which
 * stays consistent because equal objects share it.
 */
package com.android.billingclient.api;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {

    public final String a;

    public final String b;

    public final JSONObject c;

    @Override
    public final int hashCode() {
        return this.a.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Purchase)) {
            return false;
        }
        Purchase purchase = (Purchase) obj;
        return TextUtils.equals(this.b, purchase.b) && TextUtils.equals(this.a, purchase.a);
    }

    @Override
    public final String toString() {
        return "Purchase. Json: " + this.a;
    }

    @Deprecated
    public final ArrayList<String> b() {
        ArrayList<String> arrayList = new ArrayList<>();
        // An array under "productIds" takes priority over a single "productId"; if neither key is
        // present the list is empty.
        if (this.c.has("productIds")) {
            JSONArray optJSONArray = this.c.optJSONArray("productIds");
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    arrayList.add(optJSONArray.optString(i));
                }
            }
        } else if (this.c.has("productId")) {
            arrayList.add(this.c.optString("productId"));
        }
        return arrayList;
    }

    // Purchase token, falling back to the "purchaseToken" key.
    public final String a() {
        return this.c.optString("token", this.c.optString("purchaseToken"));
    }

    public Purchase(String str, String str2) throws JSONException {
        this.a = str;
        this.b = str2;
        // Malformed JSON throws here, so a constructed instance always has a parsed object.
        this.c = new JSONObject(this.a);
    }
}
