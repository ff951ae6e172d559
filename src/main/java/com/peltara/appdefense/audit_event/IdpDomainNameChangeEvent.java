/*
 * Immutable Wire protobuf message that pairs a domain name (tag 1) with an identity provider
 * identifier (tag 2). It is built through the public two-argument constructor or through Builder.
 * equals compares both fields with null counted as equal to null. hashCode mixes the two fields
 * and caches the result in the inherited hashCode field.
 */
package com.peltara.appdefense.audit_event;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class IdpDomainNameChangeEvent
        extends Message
{
    /**
     * These defaults are not applied by the constructors, so an unset field stays null.
     */
    public static final String DEFAULT_DOMAIN_NAME = "";
    public static final String DEFAULT_IDENTITY_PROVIDER_GUID = "";
    private static final long serialVersionUID = 0L;
    @ProtoField(tag=1, type=Message.Datatype.STRING)
    public final String domain_name;

    @ProtoField(tag=2, type=Message.Datatype.STRING)
    public final String identity_provider_guid;

    /**
     * build() takes this path. It copies both builder fields and then passes the builder to the
     * Message base class.
     */
    private IdpDomainNameChangeEvent(Builder paramBuilder)
    {
        this(paramBuilder.domain_name, paramBuilder.identity_provider_guid);
        setBuilder(paramBuilder);
    }

    public IdpDomainNameChangeEvent(String paramString1, String paramString2)
    {
        domain_name = paramString1;
        identity_provider_guid = paramString2;
    }

    public boolean equals(Object paramObject)
    {
        if (this == paramObject) {
            return true;
        }
        if (!(paramObject instanceof IdpDomainNameChangeEvent)) {
            return false;
        }
        IdpDomainNameChangeEvent localIdpDomainNameChangeEvent = (IdpDomainNameChangeEvent)paramObject;
        return equals(domain_name, localIdpDomainNameChangeEvent.domain_name) && equals(identity_provider_guid, localIdpDomainNameChangeEvent.identity_provider_guid);
    }

    /**
     * Zero marks an uncomputed hash, so a message with both fields null recomputes it on every
     * call. For example, with domain_name "a" (hash 97) and no identifier, the result is 97 * 37 +
     * 0 = 3589.
     */
    public int hashCode()
    {
        int i = hashCode;
        if (i == 0)
        {
            i = (domain_name != null ? domain_name.hashCode() : 0) * 37;
            i = i + (identity_provider_guid != null ? identity_provider_guid.hashCode() : 0);
            hashCode = i;
        }
        return i;
    }

    public static final class Builder
            extends Message.Builder<IdpDomainNameChangeEvent>
    {
        public String domain_name;
        public String identity_provider_guid;

        public Builder() {}

        /**
         * A null source yields an empty builder after the base constructor runs. Otherwise it
         * copies both fields.
         */
        public Builder(IdpDomainNameChangeEvent paramIdpDomainNameChangeEvent)
        {
            super(paramIdpDomainNameChangeEvent);
            if (paramIdpDomainNameChangeEvent == null) {
                return;
            }
            domain_name = paramIdpDomainNameChangeEvent.domain_name;
            identity_provider_guid = paramIdpDomainNameChangeEvent.identity_provider_guid;
        }

        public IdpDomainNameChangeEvent build()
        {
            return new IdpDomainNameChangeEvent(this);
        }

        /**
         * Both setters assign a single field and return this for chaining. Passing null unsets the
         * field.
         */
        public Builder domain_name(String paramString)
        {
            domain_name = paramString;
            return this;
        }

        public Builder identity_provider_guid(String paramString)
        {
            identity_provider_guid = paramString;
            return this;
        }
    }
}
