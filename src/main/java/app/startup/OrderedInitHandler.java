package app.startup;

/**
 * Handed to the start-up runner (app.init2.ListenerManager) with its ordered steps; the runner
 * keeps it and the classes in the build read none of its members.
 */
public final class OrderedInitHandler {
}
