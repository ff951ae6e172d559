package modules;

/**
 * The module that MyBlockListActivity hands its component's builder; it holds no state (the
 * screen's providers are in app.di.CallsBindings).
 */
public final class KoinModuleFactory {
}
