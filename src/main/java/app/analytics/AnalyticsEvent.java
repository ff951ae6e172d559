/*
 * Defines the read-only shape of an analytics event and the builder path that makes one. The
 * static factories create an ImplBuilder with empty property and attribute maps, and the typed
 * variants also preset a type. Callers then set fields and properties and call build, which
 * requires a type and hands the builder's current maps to a new AnalyticsEventImpl. toBuilder
 * copies an event's fields and properties into a fresh builder, but not its attributes. The nested
 * enums supply the type, verb, verbosity and action values, and the verb and action constants
 * carry display names.
 */
package app.analytics;

import java.util.HashMap;
import java.util.Map;

public abstract class AnalyticsEvent {
    public abstract EventType2 getType();

    public abstract String getName2();

    public abstract EventAction getAction();

    public abstract String getPage();

    public abstract String getEntity();

    public abstract Verbosity getVerbose();

    public abstract EventVerb getVerb();

    public abstract Map<String, String> getProperties();

    public abstract Map<String, String> getAttributes();

    /**
     * Both maps must be set here because setProperty and setProperties in Builder write into them
     * directly, so a builder made with new ImplBuilder() alone would throw NullPointerException on
     * its first property.
     */
    public static AnalyticsEventImpl.ImplBuilder builder() {
        AnalyticsEventImpl.ImplBuilder builder = new AnalyticsEventImpl.ImplBuilder();
        builder.properties = new HashMap<>();
        builder.attributes = new HashMap<>();
        return builder;
    }

    /**
     * build and setNotification cast this to ImplBuilder, so any other subclass would fail there
     * with ClassCastException.
     */
    public abstract static class Builder {
        public HashMap<String, String> properties;
        public HashMap<String, String> attributes;

        /**
         * Stores the number as decimal text, e.g. value 42 is stored as "42"; unlike the other
         * overloads, the value comes before the key.
         */
        public final void setProperty(long value, String key) {
            properties.put(key, String.valueOf(value));
        }

        /**
         * A null value throws NullPointerException from toString before anything is stored.
         */
        public final void setProperty(String key, Boolean value) {
            properties.put(key, value.toString());
        }

        public final void setProperty(String key, String value) {
            properties.put(key, value);
        }

        /**
         * The event receives the builder's own map objects, not copies, so later setProperty calls
         * on the same builder show up in an already built event. Only the type is checked; every
         * other field may be null.
         */
        public final AnalyticsEventImpl build() {
            HashMap<String, String> properties = this.properties;
            AnalyticsEventImpl.ImplBuilder builder = (AnalyticsEventImpl.ImplBuilder) this;
            HashMap<String, String> attributes = this.attributes;
            EventType2 type = builder.type;
            if (type == null) {
                throw new IllegalStateException("Missing required properties: type");
            }
            return new AnalyticsEventImpl(type, builder.name, builder.action, builder.page, builder.entity,
                    builder.verbose, builder.verb, properties, attributes);
        }

        /**
         * Overwrites the page with a prefixed label, e.g. "alert" gives the page "Notification
         * alert", and a null name gives "Notification null".
         */
        public final AnalyticsEventImpl.ImplBuilder setNotification(String notificationName) {
            String page = "Notification " + notificationName;
            AnalyticsEventImpl.ImplBuilder builder = (AnalyticsEventImpl.ImplBuilder) this;
            builder.page = page;
            return builder;
        }

        /**
         * Merges into the existing map, so matching keys are overwritten and others are kept; a
         * null argument throws NullPointerException.
         */
        public final void setProperties(Map<String, String> properties) {
            this.properties.putAll(properties);
        }
    }

    /**
     * Presets type USER_ACTION and action BUTTON; callers may still change either before build.
     */
    public static AnalyticsEventImpl.ImplBuilder userActionBuilder() {
        AnalyticsEventImpl.ImplBuilder builder = builder();
        builder.setType(EventType2.USER_ACTION);
        builder.action = EventAction.BUTTON;
        return builder;
    }

    public static AnalyticsEventImpl.ImplBuilder viewBuilder() {
        AnalyticsEventImpl.ImplBuilder builder = builder();
        builder.setType(EventType2.VIEW);
        return builder;
    }

    public static AnalyticsEventImpl.ImplBuilder eventBuilder() {
        AnalyticsEventImpl.ImplBuilder builder = builder();
        builder.setType(EventType2.EVENT);
        return builder;
    }

    /**
     * Properties are copied into the builder's own new map, so edits do not reach the source
     * event; attributes are not copied, so the new builder starts with an empty attribute map.
     */
    public static AnalyticsEventImpl.ImplBuilder toBuilder(AnalyticsEvent analyticsEvent) {
        AnalyticsEventImpl.ImplBuilder builder = builder();
        builder.setType(analyticsEvent.getType());
        builder.name = analyticsEvent.getName2();
        builder.action = analyticsEvent.getAction();
        builder.page = analyticsEvent.getPage();
        builder.entity = analyticsEvent.getEntity();
        builder.verbose = analyticsEvent.getVerbose();
        builder.verb = analyticsEvent.getVerb();
        builder.setProperties(analyticsEvent.getProperties());
        return builder;
    }

    public enum EventType2 {
        USER_ACTION,
        VIEW,
        EVENT,
        ONE_TIME,
        SET_ATTRIBUTE,
        TRANSITION,
        PROCESS,
        ERROR,
        SECURITY;
    }

    /**
     * Each constant carries a display string that getName returns, e.g. CLICKED gives "Clicked".
     */
    public enum EventVerb {
        VIEWED("Viewed"),
        CLICKED("Clicked"),
        COMPLETED("Completed"),
        FAIL("Fail"),
        SUCCEED("Succeed"),
        STARTED("Started"),
        SENT("Sent"),
        CHANGE("Change"),
        SUCCEEDED("Succeeded");

        private final String mName;

        EventVerb(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }

    public enum Verbosity {
        LOW,
        MEDIUM,
        HIGH
    }

    /**
     * As with EventVerb, getName returns the display string, e.g. LINK gives "Link Clicked".
     */
    public enum EventAction {
        BUTTON("Button Click"),
        SWIPE("Swipe"),
        NOTIFICATION("Notification Clicked"),
        CHANGED_SETTING("Changed Setting"),
        LINK("Link Clicked");

        private final String mName;

        EventAction(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }
}
