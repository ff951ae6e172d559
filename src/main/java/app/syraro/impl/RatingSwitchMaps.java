/*
 * Builds two lookup tables at class load that turn an enum constant's ordinal into a fixed case
 * number from 1 to 5. A switch can then index the table and branch on small stable numbers instead
 * of on ordinals.
 */
package app.syraro.impl;

import reputation.ReputationCategory;
import shopping.ShoppingRating;

// Maps enum ordinals to switch case indexes.
public final class RatingSwitchMaps {
    public static final int[] $SwitchMap$shopping$ShoppingRating;
    public static final int[] $SwitchMap$reputation$ReputationCategory;

    static {
        // Sized by the enum's current constant count. Slots that are never assigned stay 0, which
        // matches no case.
        int[] ratings = new int[ShoppingRating.values().length];
        // Each assignment sits in its own try. If a constant is absent from the enum at runtime,
        // only that entry is skipped and the others still load.
        try {
            ratings[ShoppingRating.SHOPPING_RATING_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ratings[ShoppingRating.SHOPPING_RATING_2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ratings[ShoppingRating.SHOPPING_RATING_3.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ratings[ShoppingRating.SHOPPING_RATING_4.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ratings[ShoppingRating.SHOPPING_RATING_5.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$shopping$ShoppingRating = ratings;
        // Same scheme for reputation categories. For example, MALICIOUS's ordinal slot holds 2
        // whatever its actual ordinal is.
        int[] categories = new int[ReputationCategory.values().length];
        try {
            categories[ReputationCategory.KNOWN_CLEAN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            categories[ReputationCategory.MALICIOUS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            categories[ReputationCategory.PU.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            categories[ReputationCategory.UNDETECTED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            categories[ReputationCategory.UNKNOWN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$reputation$ReputationCategory = categories;
    }
}
