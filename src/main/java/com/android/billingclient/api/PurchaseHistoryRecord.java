/*
 * Holds a raw JSON string plus a second string, with the first parsed at construction. Equality
 * compares both strings; the hash uses the first only, so equal records hash alike.
 */
package com.android.billingclient.api;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseHistoryRecord {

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
        if (!(obj instanceof PurchaseHistoryRecord)) {
            return false;
        }
        PurchaseHistoryRecord purchaseHistoryRecord = (PurchaseHistoryRecord) obj;
        // TextUtils.equals treats two nulls as equal, so null second strings still match.
        return TextUtils.equals(this.b, purchaseHistoryRecord.b) && TextUtils.equals(this.a, purchaseHistoryRecord.a);
    }

    @Override
    public final String toString() {
        return "PurchaseHistoryRecord. Json: " + this.a;
    }

    public PurchaseHistoryRecord(String str, String str2) throws JSONException {
        this.a = str;
        this.b = str2;
        // Throws JSONException on invalid JSON, so no record exists with an unparsed string.
        this.c = new JSONObject(this.a);
    }
}
