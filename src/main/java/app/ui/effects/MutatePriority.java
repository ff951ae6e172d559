/*
 * Declaration order sets rank, because hasPriorityOver compares ordinals; PreventUserInput ranks
 * highest.
 */
package app.ui.effects;

public enum MutatePriority {
    Default,
    UserInput,
    PreventUserInput
}
