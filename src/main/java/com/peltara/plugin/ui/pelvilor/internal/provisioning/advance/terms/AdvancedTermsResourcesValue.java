/*
 * Immutable TermsUiModel holding two layout ids and four texts. It is created only through the
 * nested Builder, since the constructor is private. Builder rejects null texts as soon as they are
 * set, and build lists every missing property in one IllegalStateException. equals, hashCode and
 * toString cover all six fields.
 */
package com.peltara.plugin.ui.pelvilor.internal.provisioning.advance.terms;

final class AdvancedTermsResourcesValue extends TermsUiModel {
    /**
     * The fields are never reassigned and the texts are never null, because Builder checks them
     * before the constructor runs.
     */
    private final int layoutResId;
    private final int disclaimerLayoutResId;
    private final CharSequence backButtonText;
    private final CharSequence agreeButtonText;
    private final CharSequence billedAmountText;
    private final CharSequence disclaimerAmountText;

    private AdvancedTermsResourcesValue(int layoutResId, int disclaimerLayoutResId, CharSequence backButtonText,
            CharSequence agreeButtonText, CharSequence billedAmountText, CharSequence disclaimerAmountText) {
        this.layoutResId = layoutResId;
        this.disclaimerLayoutResId = disclaimerLayoutResId;
        this.backButtonText = backButtonText;
        this.agreeButtonText = agreeButtonText;
        this.billedAmountText = billedAmountText;
        this.disclaimerAmountText = disclaimerAmountText;
    }

    @Override
    public int layoutResId() {
        return layoutResId;
    }

    @Override
    public CharSequence agreeButtonText() {
        return agreeButtonText;
    }

    @Override
    public CharSequence backButtonText() {
        return backButtonText;
    }

    @Override
    public CharSequence billedAmountText() {
        return billedAmountText;
    }

    @Override
    public CharSequence disclaimerAmountText() {
        return disclaimerAmountText;
    }

    @Override
    public int disclaimerLayoutResId() {
        return disclaimerLayoutResId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any TermsUiModel can compare equal, not just this class, since every field is read
        // through the other object's accessors.
        if (o instanceof TermsUiModel) {
            TermsUiModel that = (TermsUiModel) o;
            // The ints are compared with ==, and the texts with equals called on this object's
            // values, which Builder guarantees are non-null.
            return layoutResId == that.layoutResId()
                    && disclaimerLayoutResId == that.disclaimerLayoutResId()
                    && backButtonText.equals(that.backButtonText())
                    && agreeButtonText.equals(that.agreeButtonText())
                    && billedAmountText.equals(that.billedAmountText())
                    && disclaimerAmountText.equals(that.disclaimerAmountText());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then
        // XORs in the field's int or hashCode; int overflow wraps silently. After the first field
        // h is 1000003 ^ layoutResId, so a layoutResId of 0 leaves 1000003.
        int h = 1;
        h *= 1000003;
        h ^= layoutResId;
        h *= 1000003;
        h ^= disclaimerLayoutResId;
        h *= 1000003;
        h ^= backButtonText.hashCode();
        h *= 1000003;
        h ^= agreeButtonText.hashCode();
        h *= 1000003;
        h ^= billedAmountText.hashCode();
        h *= 1000003;
        h ^= disclaimerAmountText.hashCode();
        return h;
    }

    @Override
    public String toString() {
        // The labels differ from the accessor names: layoutResId prints as
        // advancedTermsContentLayoutId, disclaimerLayoutResId as disclaimerLayoutId, and the two
        // amount texts carry a Format suffix.
        return "ProvisionAdvancedTermsResources{advancedTermsContentLayoutId=" + layoutResId
                + ", disclaimerLayoutId=" + disclaimerLayoutResId
                + ", backButtonText=" + backButtonText
                + ", agreeButtonText=" + agreeButtonText
                + ", billedAmountTextFormat=" + billedAmountText
                + ", disclaimerAmountTextFormat=" + disclaimerAmountText + "}";
    }

    static final class Builder extends TermsUiModel.Builder {
        /**
         * Integer rather than int, so that null can mark an id that was never set; the int setters
         * box their argument.
         */
        private Integer layoutResId;
        private Integer disclaimerLayoutResId;
        private CharSequence backButtonText;
        private CharSequence agreeButtonText;
        private CharSequence billedAmountText;
        private CharSequence disclaimerAmountText;

        @Override
        public TermsUiModel.Builder layoutResId(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        @Override
        public TermsUiModel.Builder disclaimerLayoutResId(int disclaimerLayoutResId) {
            this.disclaimerLayoutResId = disclaimerLayoutResId;
            return this;
        }

        @Override
        public TermsUiModel.Builder billedAmountText(CharSequence billedAmountText) {
            // A null text fails here with a NullPointerException rather than at build time.
            if (billedAmountText == null) {
                throw new NullPointerException("Null billedAmountTextFormat");
            }
            this.billedAmountText = billedAmountText;
            return this;
        }

        @Override
        public TermsUiModel.Builder disclaimerAmountText(CharSequence disclaimerAmountText) {
            if (disclaimerAmountText == null) {
                throw new NullPointerException("Null disclaimerAmountTextFormat");
            }
            this.disclaimerAmountText = disclaimerAmountText;
            return this;
        }

        @Override
        public TermsUiModel.Builder agreeButtonText(CharSequence agreeButtonText) {
            if (agreeButtonText == null) {
                throw new NullPointerException("Null agreeButtonText");
            }
            this.agreeButtonText = agreeButtonText;
            return this;
        }

        @Override
        public TermsUiModel.Builder backButtonText(CharSequence backButtonText) {
            if (backButtonText == null) {
                throw new NullPointerException("Null backButtonText");
            }
            this.backButtonText = backButtonText;
            return this;
        }

        @Override
        public TermsUiModel build() {
            // Collects one label for each unset property, so a single exception names them all.
            // For example, with only layoutResId and backButtonText unset, the message is Missing
            // required properties: advancedTermsContentLayoutId backButtonText.
            String missing = "";
            if (layoutResId == null) {
                missing += " advancedTermsContentLayoutId";
            }
            if (disclaimerLayoutResId == null) {
                missing += " disclaimerLayoutId";
            }
            // The text checks matter only for setters that were never called, since those setters
            // already refuse null.
            if (backButtonText == null) {
                missing += " backButtonText";
            }
            if (agreeButtonText == null) {
                missing += " agreeButtonText";
            }
            if (billedAmountText == null) {
                missing += " billedAmountTextFormat";
            }
            if (disclaimerAmountText == null) {
                missing += " disclaimerAmountTextFormat";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The Integer ids unbox to int here; the checks above have already ruled out null.
            return new AdvancedTermsResourcesValue(layoutResId, disclaimerLayoutResId, backButtonText,
                    agreeButtonText, billedAmountText, disclaimerAmountText);
        }
    }
}
