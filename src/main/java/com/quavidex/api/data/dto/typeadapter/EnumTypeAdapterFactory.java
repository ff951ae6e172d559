/*
 * Builds a type adapter for enum types that converts between each constant and its toString text.
 * create returns null for any type that is not an enum; otherwise it indexes the constants by
 * toString once, and the returned w_2 writes value.toString() and reads by looking up the String
 * from reader.D0() in that index.
 */
package com.quavidex.api.data.dto.typeadapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fz.w_2;
import fz.x_2;

import java.io.IOException;
import java.util.HashMap;

import logging3.Logs;

import lz.a_2;
import lz.b_2;
import lz.c_2;

public class EnumTypeAdapterFactory implements x_2 {
    private static final String TAG = EnumTypeAdapterFactory.class.getSimpleName();

    @Override
    public <T> w_2<T> create(final Gson gson, final TypeToken<T> type) {

        final Class<? super T> rawType = type.getRawType();
        if (!rawType.isEnum()) {
            return null;
        }

        final HashMap<String, Object> strToConstant = new HashMap<>();
        for (Object constant : rawType.getEnumConstants()) {
            // Keys are toString results, not name(); if two constants share a text, the one
            // declared later overwrites the earlier.
            strToConstant.put(constant.toString(), constant);
        }

        return new w_2<T>() {
            @Override
            public void write(c_2 out, T value) throws IOException {
                if (value == null) {
                    out.j();
                } else {
                    out.A(value.toString());
                }
            }

            @Override
            public T read(a_2 reader) throws IOException {
                if (reader.B() == b_2.NULL) {
                    reader.W0();
                    return null;
                } else {
                    String s = reader.D0();
                    T constant = (T) strToConstant.get(s);

                    // An unrecognised string, including one that differs only in case, is logged
                    // at debug level and read as null instead of failing.
                    if (constant == null) {
                        Logs.debug(TAG, "EnumTypeAdapterFactory constant was null");
                    }

                    return constant;
                }
            }
        };
    }
}
