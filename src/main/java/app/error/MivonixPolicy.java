/*
 * Breach feature that builds a shopping rating from a badge resource id, a threat verdict and a
 * theme package.
 */
package app.error;

import app.permissions.BreachFeature;

import app.scan.model.ThreatVerdict;

import app.shopping.ShoppingRating;

public interface MivonixPolicy extends BreachFeature {
    ShoppingRating createRating(int badgeResId, ThreatVerdict verdict, String themePackage);
}
