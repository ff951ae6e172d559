/*
 * Caches one object per message class in a concurrent map and builds it on the first request for
 * that class. The builder first checks that the class is allowed, then asks the factory in field a
 * for per-class info, and picks one of six construction paths. The choice depends on whether the
 * class extends w_2, whether the info's a() flag is set, and whether its c() reports PROTO2. The
 * shared instance c, the map and the factory are set once and only read afterwards, so lookups
 * from several threads need no locking.
 */
package com.google.crypto.tink.shaded.protobuf;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

public final class z0_2 {
    /**
     * Shared instance, so every caller looks up through the same cache.
     */
    public static final z0_2 c = new z0_2();
    /**
     * Holds one value per class; it is only ever added to through putIfAbsent, so the first stored
     * value for a class is the one every later call gets.
     */
    public final ConcurrentHashMap b = new ConcurrentHashMap<>();
    public final g0_2 a;

    /**
     * Returns the cached value for messageType, or builds and stores one on a miss; a null
     * argument throws NullPointerException("messageType").
     */
    public final <T> d1_2<T> a(Class<T> messageType) {
        Charset charset = y_2.a;
        if (messageType != null) {
            ConcurrentHashMap concurrentHashMap = this.b;
            d1_2 schema = (d1_2) concurrentHashMap.get(messageType);
            if (schema == null) {
                g0_2 schemaFactory = this.a;
                Class<?> generatedMessageClass = e1_2.a;
                // A class is accepted if it extends w_2, or if e1_2.a is null, or if it extends
                // e1_2.a; anything else is rejected with IllegalArgumentException before any
                // building starts.
                if (!w_2.class.isAssignableFrom(messageType)) {
                    Class<?> messageClass = e1_2.a;
                    if (messageClass != null && !messageClass.isAssignableFrom(messageType)) {
                        throw new IllegalArgumentException("Message classes must extend GeneratedMessage or GeneratedMessageLite");
                    }
                }
                m0_2 messageInfo = schemaFactory.a.a(messageType);
                // When a() is true, an s0_2 is built around the default message from b(), and no
                // r0_2 is made.
                if (messageInfo.a()) {
                    if (w_2.class.isAssignableFrom(messageType)) {
                        k1_2 liteRuntime = e1_2.d;
                        q_2 liteExtensions = r_2.a;
                        o0_2 defaultMessage = messageInfo.b();
                        schema = new s0_2<>(liteRuntime, liteExtensions, defaultMessage);
                    } else {
                        // Classes that do not extend w_2 need r_2.b; if it is null the call fails
                        // with IllegalStateException instead of building without it.
                        i1_2 runtime = e1_2.b;
                        p_2 extensions = r_2.b;
                        if (extensions == null) {
                            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                        }
                        o0_2 defaultMessage = messageInfo.b();
                        schema = new s0_2<>(runtime, extensions, defaultMessage);
                    }
                } else if (w_2.class.isAssignableFrom(messageType)) {
                    if (messageInfo.c() == y0_2.PROTO2) {
                        schema = r0_2.x(messageInfo, v0_2.b, e0_2.b, e1_2.d, r_2.a, l0_2.b);
                    } else {
                        schema = r0_2.x(messageInfo, v0_2.b, e0_2.b, e1_2.d, null, l0_2.b);
                    }
                } else if (messageInfo.c() == y0_2.PROTO2) {
                    t0_2 instantiator = v0_2.a;
                    e0_2.a_2 listSchema = e0_2.a;
                    i1_2 runtime = e1_2.b;
                    p_2 extensions = r_2.b;
                    if (extensions == null) {
                        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                    }
                    schema = r0_2.x(messageInfo, instantiator, listSchema, runtime, extensions, l0_2.a);
                } else {
                    // Neither w_2 nor PROTO2: uses e1_2.c and passes no extensions argument.
                    schema = r0_2.x(messageInfo, v0_2.a, e0_2.a, e1_2.c, null, l0_2.a);
                }
                // Two threads may both build on a miss; putIfAbsent keeps the first one stored,
                // and the loser returns that stored value and drops its own.
                d1_2 schema2 = (d1_2) concurrentHashMap.putIfAbsent(messageType, schema);
                return schema2 != null ? schema2 : schema;
            }
            return schema;
        }
        throw new NullPointerException("messageType");
    }

    public z0_2() {
        this.a = new g0_2();
    }
}
