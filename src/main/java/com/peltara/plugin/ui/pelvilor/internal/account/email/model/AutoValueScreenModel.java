package com.peltara.plugin.ui.pelvilor.internal.account.email.model;

/**
 * Immutable ScreenModel that holds three resource ids. Its constructor is private, so it is
 * created only through the nested Builder. Equality and hashing use all three ids, and the builder
 * refuses to build until each id has been set.
 */
final class AutoValueScreenModel
        extends ScreenModel
{

    private final int titleResId;
    private final int descriptionResId;
    private final int saveEmailButtonResId;

    @Override
    public int descriptionResId() {
        return descriptionResId;
    }

    @Override
    public int saveEmailButtonResId() {
        return saveEmailButtonResId;
    }

    @Override
    public int titleResId() {
        return titleResId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any ScreenModel is compared through its accessors, so a different implementation with
        // the same three ids counts as equal.
        if (o instanceof ScreenModel) {
            ScreenModel that = (ScreenModel) o;
            return ((this.titleResId == that.titleResId())
                    && (this.descriptionResId == that.descriptionResId())
                    && (this.saveEmailButtonResId == that.saveEmailButtonResId()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        // Each step multiplies by 1000003 and then xors in the next id, with silent int overflow.
        // For titleResId 5 the first step gives 1000003 ^ 5 = 1000006, and because the order
        // matters, swapped ids usually hash differently.
        h *= 1000003;
        h = h ^ titleResId;
        h *= 1000003;
        h = h ^ descriptionResId;
        h *= 1000003;
        h = h ^ saveEmailButtonResId;
        return h;
    }

    @Override
    public String toString() {
        // The text starts with EmailScreenModel and not with this class's name, so search logs for
        // that prefix.
        return "EmailScreenModel{"
                + "titleResId=" + titleResId + ", "
                + "descriptionResId=" + descriptionResId + ", "
                + "saveEmailButtonResId=" + saveEmailButtonResId
                + "}";
    }

    private AutoValueScreenModel(
            int titleResId,
            int descriptionResId,
            int saveEmailButtonResId) {
        this.titleResId = titleResId;
        this.descriptionResId = descriptionResId;
        this.saveEmailButtonResId = saveEmailButtonResId;
    }

    static final class Builder extends ScreenModel.Builder {
        /**
         * Boxed Integers let null mean unset, so an explicit 0 counts as a set value and passes
         * build.
         */
        private Integer titleResId;
        private Integer descriptionResId;
        private Integer saveEmailButtonResId;
        @Override
        public ScreenModel.Builder setDescriptionResId(int descriptionResId) {
            this.descriptionResId = descriptionResId;
            return this;
        }

        @Override
        public ScreenModel.Builder setSaveEmailButtonResId(int saveEmailButtonResId) {
            this.saveEmailButtonResId = saveEmailButtonResId;
            return this;
        }

        @Override
        public ScreenModel.Builder setTitleResId(int titleResId) {
            this.titleResId = titleResId;
            return this;
        }

        @Override
        public ScreenModel build() {
            // The names of unset ids are collected so one exception reports all of them; with only
            // titleResId set, the message ends in descriptionResId saveEmailButtonResId.
            String missing = "";
            if (this.titleResId == null) {
                missing += " titleResId";
            }
            if (this.descriptionResId == null) {
                missing += " descriptionResId";
            }
            if (this.saveEmailButtonResId == null) {
                missing += " saveEmailButtonResId";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValueScreenModel(
                    this.titleResId,
                    this.descriptionResId,
                    this.saveEmailButtonResId);
        }

    }

}
