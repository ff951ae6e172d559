/*
 * Describes one row of the plans comparison table: its kind, its name and description resource
 * ids, its group, the tiers that include it, and three display flags. builder() returns a concrete
 * builder preloaded with defaults, so a caller must set only the item type before build().
 */
package com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.item;

import com.google.auto.value.AutoValue;
import com.peltara.provisioning.PlanTier;

import java.util.Collections;
import java.util.List;

@AutoValue
public abstract class PlanItemModel {

    public abstract PlanItemType getItemType();

    public abstract int getNameId();

    public abstract PlanGroupType getGroupType();

    /**
     * Never null, since the builder rejects null. The feature presenter checks it for BASIC and
     * PREMIUM.
     */
    public abstract List<PlanTier> getPlanTypes();

    public abstract boolean isComingSoonInPremium();

    public abstract boolean isNewFeature();

    public abstract boolean isNowFree();

    public abstract int getDescriptionId();

    /**
     * Defaults are -1 for both ids, an empty tier list and false for all flags. For example,
     * builder().setItemType(PlanItemType.FEATURE).build() yields a feature with exactly those
     * values and a null group type.
     */
    public static Builder builder() {
        return new AutoValue_PlanItemModel.Builder()
            .setComingSoonInPremium(false)
            .setNewFeature(false)
            .setNowFree(false)
            .setNameId(-1)
            .setPlanTypes(Collections.emptyList())
            .setDescriptionId(-1);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setItemType(PlanItemType itemType);

        public abstract Builder setNameId(int nameId);

        public abstract Builder setGroupType(PlanGroupType groupType);

        public abstract Builder setPlanTypes(List<PlanTier> planTypes);

        public abstract Builder setNewFeature(boolean newFeature);

        public abstract Builder setNowFree(boolean nowFree);

        public abstract Builder setDescriptionId(int descriptionId);

        public abstract PlanItemModel build();
    }
}
