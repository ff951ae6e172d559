/*
 * Factory whose shared INSTANCE returns a new SocialMediaNavigationEvent on every get() call.
 */
package app.calllog4;

public final class ActivityDataFactory implements dagger.internal.Factory {
    public static final ActivityDataFactory INSTANCE = new ActivityDataFactory();

    @Override
    public final Object get() {
        return new SocialMediaNavigationEvent();
    }
}
