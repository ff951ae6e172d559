package app.di;

import deviceadmin.DeviceAdminHandler;

/**
 * Part 6's providers in the graph (anti-theft: theft alerts, locate, scream): the handler that the
 * device administrator receiver looks up.
 */
final class AntiTheftBindings {
    private AntiTheftBindings() {
    }

    static void bind(AppComponent2 graph) {
        graph.bind(DeviceAdminHandler.class, () -> new DeviceAdminHandler() {
        });
    }
}
