/*
 * Immutable value implementation of PlanItemModel together with its builder. The builder holds
 * each property in a nullable field, and build() checks that every required one was set before
 * calling the private constructor, so instances of this class come only from the builder. Equality
 * and hashing cover all eight properties and read the other object through its getters, so this
 * class can equal any PlanItemModel with the same values. The group type is the only property that
 * may be null.
 */
package com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.item;

import com.peltara.provisioning.PlanTier;

import java.util.List;

final class AutoValue_PlanItemModel extends PlanItemModel {

  /**
   * Never null: the builder's setter rejects null and build() refuses to run without it, so equals
   * and hashCode use it with no null check.
   */
  private final PlanItemType plansTableItemType;
  private final int nameId;
  /**
   * The one optional property: the builder neither null-checks nor requires it, which is why
   * equals, hashCode and build treat it as possibly null.
   */
  private final PlanGroupType featureGroupType;
  /**
   * Holds the same list object the builder received, not a copy, so later changes to that list
   * show up in the getter, equals and hashCode.
   */
  private final List<PlanTier> planTypes;
  private final boolean comingSoonInPremium;
  private final boolean newFeatureInPremium;
  private final boolean nowFreeFeature;
  private final int descriptionId;

  @Override
  public int getDescriptionId() {
    return descriptionId;
  }

  @Override
  public PlanItemType getItemType() {
    return plansTableItemType;
  }

  @Override
  public PlanGroupType getGroupType() {
    return featureGroupType;
  }

  @Override
  public int getNameId() {
    return nameId;
  }

  @Override
  public List<PlanTier> getPlanTypes() {
    return planTypes;
  }

  @Override
  public boolean isComingSoonInPremium() {
    return comingSoonInPremium;
  }

  @Override
  public boolean isNewFeature() {
    return newFeatureInPremium;
  }

  @Override
  public boolean isNowFree() {
    return nowFreeFeature;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PlanItemModel) {
      PlanItemModel that = (PlanItemModel) o;
      return (this.plansTableItemType.equals(that.getItemType()))
           && (this.nameId == that.getNameId())
           && ((this.featureGroupType == null) ? (that.getGroupType() == null) : this.featureGroupType.equals(that.getGroupType()))
           && (this.planTypes.equals(that.getPlanTypes()))
           && (this.comingSoonInPremium == that.isComingSoonInPremium())
           && (this.newFeatureInPremium == that.isNewFeature())
           && (this.nowFreeFeature == that.isNowFree())
           && (this.descriptionId == that.getDescriptionId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the properties in the same order as equals. For each one it multiplies the running
    // value by a fixed constant and then XORs in that property's hash: ints go in directly, each
    // boolean as one of two fixed constants, and a null group type as 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= plansTableItemType.hashCode();
    h$ *= 1000003;
    h$ ^= nameId;
    h$ *= 1000003;
    h$ ^= (featureGroupType == null) ? 0 : featureGroupType.hashCode();
    h$ *= 1000003;
    h$ ^= planTypes.hashCode();
    h$ *= 1000003;
    h$ ^= comingSoonInPremium ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= newFeatureInPremium ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= nowFreeFeature ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= descriptionId;
    return h$;
  }

  @Override
  public String toString() {
    // Lists every property with its value, in field order, for logging and debugging.
    return "PlansTableItemModel{"
         + "plansTableItemType=" + plansTableItemType + ", "
         + "nameId=" + nameId + ", "
         + "featureGroupType=" + featureGroupType + ", "
         + "planTypes=" + planTypes + ", "
         + "comingSoonInPremium=" + comingSoonInPremium + ", "
         + "newFeature=" + newFeatureInPremium + ", "
         + "nowFreeFeature=" + nowFreeFeature + ", "
         + "descriptionId=" + descriptionId
        + "}";
  }

  /**
   * Private, so its only caller is Builder.build(), which has already checked the required values.
   * The arguments are stored exactly as given.
   */
  private AutoValue_PlanItemModel(
      PlanItemType plansTableItemType,
      int nameId,
      PlanGroupType featureGroupType,
      List<PlanTier> planTypes,
      boolean comingSoonInPremium,
      boolean newFeatureInPremium,
      boolean nowFreeFeature,
      int descriptionId) {
    this.plansTableItemType = plansTableItemType;
    this.nameId = nameId;
    this.featureGroupType = featureGroupType;
    this.planTypes = planTypes;
    this.comingSoonInPremium = comingSoonInPremium;
    this.newFeatureInPremium = newFeatureInPremium;
    this.nowFreeFeature = nowFreeFeature;
    this.descriptionId = descriptionId;
  }

  /**
   * Mutable builder. Each setter returns this for chaining, and build() can be called again after
   * more changes, giving a new instance each time.
   */
  static final class Builder extends PlanItemModel.Builder {
    private PlanItemType plansTableItemType;
    /**
     * Boxed types let null mean "not set yet", which build() uses to find missing properties. The
     * setters take primitives, so once set these never go back to null.
     */
    private Integer nameId;
    private PlanGroupType featureGroupType;
    private List<PlanTier> planTypes;
    private Boolean comingSoonInPremium;
    private Boolean newFeatureInPremium;
    private Boolean nowFreeFeature;
    private Integer descriptionId;
    Builder() {
    }
    @Override
    public PlanItemModel.Builder setItemType(PlanItemType plansTableItemType) {
      // Rejects null here so the error points at this call rather than showing up as a missing
      // property in build().
      if (plansTableItemType == null) {
        throw new NullPointerException("Null plansTableItemType");
      }
      this.plansTableItemType = plansTableItemType;
      return this;
    }
    @Override
    public PlanItemModel.Builder setNameId(int nameId) {
      this.nameId = nameId;
      return this;
    }
    @Override
    public PlanItemModel.Builder setGroupType(PlanGroupType featureGroupType) {
      // No null check, so calling this with null is the same as never setting the group type.
      this.featureGroupType = featureGroupType;
      return this;
    }
    @Override
    public PlanItemModel.Builder setPlanTypes(List<PlanTier> planTypes) {
      if (planTypes == null) {
        throw new NullPointerException("Null planTypes");
      }
      this.planTypes = planTypes;
      return this;
    }
    public PlanItemModel.Builder setComingSoonInPremium(boolean comingSoonInPremium) {
      this.comingSoonInPremium = comingSoonInPremium;
      return this;
    }
    @Override
    public PlanItemModel.Builder setNewFeature(boolean newFeatureInPremium) {
      this.newFeatureInPremium = newFeatureInPremium;
      return this;
    }
    @Override
    public PlanItemModel.Builder setNowFree(boolean nowFreeFeature) {
      this.nowFreeFeature = nowFreeFeature;
      return this;
    }
    @Override
    public PlanItemModel.Builder setDescriptionId(int descriptionId) {
      this.descriptionId = descriptionId;
      return this;
    }
    @Override
    public PlanItemModel build() {
      // Collects the name of every unset required property, in field order, so a single exception
      // reports all of them. For a bare new Builder() the message lists all seven names. The group
      // type is not checked.
      String missing = "";
      if (plansTableItemType == null) {
        missing += " plansTableItemType";
      }
      if (nameId == null) {
        missing += " nameId";
      }
      if (planTypes == null) {
        missing += " planTypes";
      }
      if (comingSoonInPremium == null) {
        missing += " comingSoonInPremium";
      }
      if (newFeatureInPremium == null) {
        missing += " newFeature";
      }
      if (nowFreeFeature == null) {
        missing += " nowFreeFeature";
      }
      if (descriptionId == null) {
        missing += " descriptionId";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Boxed values unbox here, and all of them were checked non-null above. The group type is
      // the exception: it is passed through and may be null.
      return new AutoValue_PlanItemModel(
          this.plansTableItemType,
          this.nameId,
          this.featureGroupType,
          this.planTypes,
          this.comingSoonInPremium,
          this.newFeatureInPremium,
          this.nowFreeFeature,
          this.descriptionId);
    }
  }

}
