/*
 * Exposes the component provider used by the need-help screen.
 */
package app.help;

public interface ComponentProvider {
    NeedHelpComponentProvider getComponent();
}
