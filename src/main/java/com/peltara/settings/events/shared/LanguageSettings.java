/*
 * Wire protobuf message with one optional string field, language, at tag 1, which is null when
 * unset. It is built either directly or through Builder, whose chaining language() setter fills
 * the field before build(). equals and hashCode both depend on that single field.
 */
package com.peltara.settings.events.shared;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;

/**
 * The device's language setting, as a BCP 47 language tag.
 */
public final class LanguageSettings extends Message {
    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_LANGUAGE = "";

    @ProtoField(tag = 1, type = STRING)
    public final String language;

    public LanguageSettings(String language) {
        this.language = language;
    }

    private LanguageSettings(Builder builder) {
        this(builder.language);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LanguageSettings)) return false;
        return equals(language, ((LanguageSettings) o).language);
    }

    @Override
    public int hashCode() {
        // The language's String hash is cached in Message's hashCode slot. A null language, or one
        // whose hash is 0, leaves the slot at 0, so it is recomputed on every call with the same
        // result.
        int result = hashCode;
        return result != 0 ? result : (hashCode = language != null ? language.hashCode() : 0);
    }

    public static final class Builder extends Message.Builder<LanguageSettings> {
        public String language;

        public Builder() {
        }

        public Builder(LanguageSettings message) {
            super(message);
            // Copying from null gives a builder whose language is null instead of failing.
            if (message == null) return;
            this.language = message.language;
        }

        /**
         * It returns this so the setter can be chained straight into build().
         */
        public Builder language(String language) {
            this.language = language;
            return this;
        }

        @Override
        public LanguageSettings build() {
            return new LanguageSettings(this);
        }
    }
}
