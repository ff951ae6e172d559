/*
 * Immutable Wire protobuf message that records one change to an enterprise record. It has eight
 * string fields and one unsigned 64-bit seat count, with tags 1 to 9. Instances come from the
 * public nine-argument constructor or from Builder.build, which copies the builder's fields in tag
 * order. equals and hashCode both walk the nine fields in that same tag order. The hash is cached
 * in the hashCode field inherited from Message.
 */
package com.peltara.appdefense.audit_event;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class EntChangeEvent
        extends Message
{
    /**
     * Default values are declared for each field, but neither constructor here applies them. A
     * field left unset in the builder stays null in the built message.
     */
    public static final String DEFAULT_BILLING_DATE = "";
    public static final String DEFAULT_CONTACT_EMAIL = "";
    public static final String DEFAULT_CONTACT_NAME = "";
    public static final String DEFAULT_DESCRIPTION = "";
    public static final String DEFAULT_EMERGENCY_CONTACT_NUMBER = "";
    public static final String DEFAULT_ENT_NAME = "";
    public static final String DEFAULT_LEGAL_NAME = "";
    public static final String DEFAULT_PASSWORD_REQUIREMENTS = "";
    /**
     * The seat count default is boxed so it has the same Long type as the seats field.
     */
    public static final Long DEFAULT_SEATS = Long.valueOf(0L);
    private static final long serialVersionUID = 0L;
    /**
     * Fields are declared alphabetically, not by tag. The tag numbers, not the declaration order,
     * fix the wire layout and the constructor's argument order.
     */
    @ProtoField(tag=8, type=Message.Datatype.STRING)
    public final String billing_date;

    @ProtoField(tag=4, type=Message.Datatype.STRING)
    public final String contact_email;

    @ProtoField(tag=3, type=Message.Datatype.STRING)
    public final String contact_name;

    @ProtoField(tag=5, type=Message.Datatype.STRING)
    public final String description;

    @ProtoField(tag=9, type=Message.Datatype.STRING)
    public final String emergency_contact_number;

    @ProtoField(tag=1, type=Message.Datatype.STRING)
    public final String ent_name;

    @ProtoField(tag=2, type=Message.Datatype.STRING)
    public final String legal_name;

    @ProtoField(tag=6, type=Message.Datatype.STRING)
    public final String password_requirements;

    /**
     * UINT64 is unsigned on the wire but stored here in a signed Long. A count of 2^63 or more
     * therefore reads as a negative value.
     */
    @ProtoField(tag=7, type=Message.Datatype.UINT64)
    public final Long seats;

    /**
     * build() takes this path. It copies the builder fields into the public constructor in tag
     * order and then passes the builder to the Message base class.
     */
    private EntChangeEvent(Builder paramBuilder)
    {
        this(paramBuilder.ent_name, paramBuilder.legal_name, paramBuilder.contact_name, paramBuilder.contact_email, paramBuilder.description, paramBuilder.password_requirements, paramBuilder.seats, paramBuilder.billing_date, paramBuilder.emergency_contact_number);
        setBuilder(paramBuilder);
    }

    /**
     * Arguments are positional in tag order: ent_name, legal_name, contact_name, contact_email,
     * description, password_requirements, seats, billing_date, emergency_contact_number. Seven of
     * them are Strings, so swapping two of them still compiles without any error. Any argument may
     * be null.
     */
    public EntChangeEvent(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, Long paramLong, String paramString7, String paramString8)
    {
        ent_name = paramString1;
        legal_name = paramString2;
        contact_name = paramString3;
        contact_email = paramString4;
        description = paramString5;
        password_requirements = paramString6;
        seats = paramLong;
        billing_date = paramString7;
        emergency_contact_number = paramString8;
    }

    /**
     * Each field pair is compared with the inherited null-safe two-argument equals, so two null
     * fields count as equal. The chain stops at the first mismatch.
     */
    public boolean equals(Object paramObject)
    {
        if (this == paramObject) {
            return true;
        }
        if (!(paramObject instanceof EntChangeEvent)) {
            return false;
        }
        EntChangeEvent localEntChangeEvent = (EntChangeEvent)paramObject;
        return equals(ent_name, localEntChangeEvent.ent_name) && equals(legal_name, localEntChangeEvent.legal_name) && equals(contact_name, localEntChangeEvent.contact_name) && equals(contact_email, localEntChangeEvent.contact_email) && equals(description, localEntChangeEvent.description) && equals(password_requirements, localEntChangeEvent.password_requirements) && equals(seats, localEntChangeEvent.seats) && equals(billing_date, localEntChangeEvent.billing_date) && equals(emergency_contact_number, localEntChangeEvent.emergency_contact_number);
    }

    /**
     * Zero means the hash is not cached yet, so an all-null message recomputes it on every call.
     * For example, with only seats = 5 set, the seats line gives (0 + 5) * 37 = 185, billing_date
     * gives 185 * 37 = 6845, and adding the last null field leaves 6845.
     */
    public int hashCode()
    {
        int i = hashCode;
        if (i == 0)
        {
            i = (ent_name != null ? ent_name.hashCode() : 0) * 37;
            i = (i + (legal_name != null ? legal_name.hashCode() : 0)) * 37;
            i = (i + (contact_name != null ? contact_name.hashCode() : 0)) * 37;
            i = (i + (contact_email != null ? contact_email.hashCode() : 0)) * 37;
            i = (i + (description != null ? description.hashCode() : 0)) * 37;
            i = (i + (password_requirements != null ? password_requirements.hashCode() : 0)) * 37;
            i = (i + (seats != null ? seats.hashCode() : 0)) * 37;
            i = (i + (billing_date != null ? billing_date.hashCode() : 0)) * 37;
            i = i + (emergency_contact_number != null ? emergency_contact_number.hashCode() : 0);
            hashCode = i;
        }
        return i;
    }

    /**
     * Mutable staging area for an EntChangeEvent with public fields. Its setters assign one field
     * and return this. None of them validates or clears other fields, and passing null unsets a
     * field.
     */
    public static final class Builder
            extends Message.Builder<EntChangeEvent>
    {
        public String billing_date;
        public String contact_email;
        public String contact_name;
        public String description;
        public String emergency_contact_number;
        public String ent_name;
        public String legal_name;
        public String password_requirements;
        public Long seats;

        public Builder() {}

        /**
         * With a null argument this yields an empty builder after the base constructor runs.
         * Otherwise it copies all nine fields from the source.
         */
        public Builder(EntChangeEvent paramEntChangeEvent)
        {
            super(paramEntChangeEvent);
            if (paramEntChangeEvent == null) {
                return;
            }
            ent_name = paramEntChangeEvent.ent_name;
            legal_name = paramEntChangeEvent.legal_name;
            contact_name = paramEntChangeEvent.contact_name;
            contact_email = paramEntChangeEvent.contact_email;
            description = paramEntChangeEvent.description;
            password_requirements = paramEntChangeEvent.password_requirements;
            seats = paramEntChangeEvent.seats;
            billing_date = paramEntChangeEvent.billing_date;
            emergency_contact_number = paramEntChangeEvent.emergency_contact_number;
        }

        /**
         * Returns a new message on each call. Later builder changes do not alter messages already
         * built.
         */
        public EntChangeEvent build()
        {
            return new EntChangeEvent(this);
        }

        public Builder billing_date(String paramString)
        {
            billing_date = paramString;
            return this;
        }

        public Builder contact_email(String paramString)
        {
            contact_email = paramString;
            return this;
        }

        public Builder contact_name(String paramString)
        {
            contact_name = paramString;
            return this;
        }

        public Builder description(String paramString)
        {
            description = paramString;
            return this;
        }

        public Builder emergency_contact_number(String paramString)
        {
            emergency_contact_number = paramString;
            return this;
        }

        public Builder ent_name(String paramString)
        {
            ent_name = paramString;
            return this;
        }

        public Builder legal_name(String paramString)
        {
            legal_name = paramString;
            return this;
        }

        public Builder password_requirements(String paramString)
        {
            password_requirements = paramString;
            return this;
        }

        /**
         * Takes a boxed Long, so null is allowed and leaves the count unset.
         */
        public Builder seats(Long paramLong)
        {
            seats = paramLong;
            return this;
        }
    }
}
