/*
 * Contract for a listed feature: a string-resource id for its title and a tag that names it.
 */
package app.items;

public interface FeatureItem {
    int getTitleRes();
    String getTag();
}
