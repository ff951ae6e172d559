/*
 * Marker interface with no methods for the tag attached to an assessment record.
 */
package app.assets;

public interface FindingTag {

}
