/*
 * Gson type token that keeps the generic type ArrayList<String> for deserializing.
 */
package com.telteno.ucf.ultralightmanager;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class StringListTypeToken extends TypeToken<ArrayList<String>> {
}
