/*
 * Holds the context attached to a TLS event as a Wire protocol-buffer message: a repeated list of
 * probing results under tag 1 and one network context under tag 2. Instances come either from the
 * public constructor or from Builder.build, which goes through the private constructor so both
 * paths store the list the same way. equals compares both fields, and hashCode combines them and
 * caches the result in the base class's hashCode field after the first computation.
 */
package com.peltara.security.events;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Label.REPEATED;

/**
 * Context data attached to a TLS event
 *
 */
@SuppressWarnings("UnusedDeclaration")
public final class TLSEventContext extends Message {
    private static final long serialVersionUID = 0L;

    /**
     * Default for the repeated field; it is the immutable empty list from Collections, so adding
     * to it throws.
     */
    public static final List<ProbingResult> DEFAULT_PROBING_RESULTS = Collections.emptyList();

    /**
     * Supporting information for a server certificate probe
     */
    @ProtoField(tag = 1, label = REPEATED, messageType = ProbingResult.class)
    public final List<ProbingResult> probing_results;

    /**
     * Network context details at time of event
     */
    @ProtoField(tag = 2)
    public final NetworkContext network_context;

    public TLSEventContext(List<ProbingResult> probing_results, NetworkContext network_context) {
        // The list goes through the base class helper immutableCopyOf instead of being assigned
        // directly.
        this.probing_results = immutableCopyOf(probing_results);
        this.network_context = network_context;
    }

    private TLSEventContext(Builder builder) {
        this(builder.probing_results, builder.network_context);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TLSEventContext)) return false;
        TLSEventContext o2 = (TLSEventContext) o;
        return equals(probing_results, o2.probing_results)
            && equals(network_context, o2.network_context);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero marks the cache as empty. A null list contributes 1 rather than 0, so with both
        // fields null the hash is 1 * 37 + 0 = 37.
        if (result == 0) {
            result = probing_results != null ? probing_results.hashCode() : 1;
            result = result * 37 + (network_context != null ? network_context.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TLSEventContext> {

        public List<ProbingResult> probing_results;

        public NetworkContext network_context;

        public Builder() {
        }

        public Builder(TLSEventContext message) {
            super(message);
            // A null message leaves both builder fields null, the same as the no-argument
            // constructor.
            if (message == null) return;
            this.probing_results = copyOf(message.probing_results);
            this.network_context = message.network_context;
        }

        /**
         * Supporting information for a server certificate probe
         */
        public Builder probing_results(List<ProbingResult> probing_results) {
            // The list passes through the base helper checkForNulls before it is stored, and the
            // setter returns the builder so calls can be chained.
            this.probing_results = checkForNulls(probing_results);
            return this;
        }

        /**
         * Network context details at time of event
         */
        public Builder network_context(NetworkContext network_context) {
            this.network_context = network_context;
            return this;
        }

        @Override
        public TLSEventContext build() {
            // build does not call checkRequiredFields, so a context can be built with both fields
            // still null.
            return new TLSEventContext(this);
        }
    }

}
