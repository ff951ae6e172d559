/*
 * Base type for usage events, each giving an id and its InitiationType.
 */
package app.usage;

public abstract class UsageEvent {
    public abstract InitiationType getInitiator();

    public abstract String getId();
}
