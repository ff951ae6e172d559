package app.di.providers;

/**
 * The module of the Sytara event schemas: each schema factory (PermissionEventSchemaFactory, ...)
 * is one of its provisions and keeps the module it was made from; the schemas themselves need
 * nothing from it.
 */
public final class EventModule {
}
