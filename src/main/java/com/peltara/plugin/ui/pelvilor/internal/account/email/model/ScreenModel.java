/*
 * Abstract value type for the email screen's title, description and save-button resource ids.
 * newBuilder hands out the AutoValue builder, whose build throws IllegalStateException until all
 * three ids are set.
 */
package com.peltara.plugin.ui.pelvilor.internal.account.email.model;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ScreenModel {

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setDescriptionResId(int descriptionResId);
        public abstract Builder setSaveEmailButtonResId(int saveEmailButtonResId);
        public abstract Builder setTitleResId(int titleResId);

        public abstract ScreenModel build();
    }

    public static Builder newBuilder() {
        return new AutoValueScreenModel.Builder();
    }


    public abstract int descriptionResId();
    public abstract int saveEmailButtonResId();
    public abstract int titleResId();
}
