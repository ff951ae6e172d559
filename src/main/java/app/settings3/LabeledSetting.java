/*
 * Contract for a setting that supplies a text label through getLabel.
 */
package app.settings3;

public interface LabeledSetting {
    String getLabel();
}
