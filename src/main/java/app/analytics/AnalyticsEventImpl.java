/*
 * Holds one analytics event as nine final fields, usually filled by AnalyticsEvent.Builder.build.
 * It returns the fields through the abstract getters and defines toString, equals and hashCode
 * over all of them. The property and attribute maps are held by reference, so their contents can
 * still change after construction. ImplBuilder carries the mutable fields that build reads.
 */
package app.analytics;

import java.util.Map;

public final class AnalyticsEventImpl extends AnalyticsEvent {
    public final EventType2 type;
    public final String name;
    public final EventAction action;
    public final String page;
    public final String entity;
    public final Verbosity verbose;
    public final EventVerb verb;
    public final Map<String, String> properties;
    public final Map<String, String> attributes;

    /**
     * Nothing is checked here; only build and setType guard the type, and a direct call with a
     * null type makes equals and hashCode throw NullPointerException.
     */
    public AnalyticsEventImpl(EventType2 type, String name, EventAction action, String page, String entity, Verbosity verbose, EventVerb verb, Map<String, String> properties, Map<String, String> attributes) {
        this.type = type;
        this.name = name;
        this.action = action;
        this.page = page;
        this.entity = entity;
        this.verbose = verbose;
        this.verb = verb;
        this.properties = properties;
        this.attributes = attributes;
    }

    @Override
    public EventType2 getType() {
        return type;
    }

    @Override
    public String getName2() {
        return name;
    }

    @Override
    public EventAction getAction() {
        return action;
    }

    @Override
    public String getPage() {
        return page;
    }

    @Override
    public String getEntity() {
        return entity;
    }

    @Override
    public Verbosity getVerbose() {
        return verbose;
    }

    @Override
    public EventVerb getVerb() {
        return verb;
    }

    @Override
    public Map<String, String> getProperties() {
        return properties;
    }

    @Override
    public Map<String, String> getAttributes() {
        return attributes;
    }

    @Override
    public String toString() {
        return "AnalyticsEvent{"
                + "type=" + type + ", "
                + "name=" + name + ", "
                + "action=" + action + ", "
                + "page=" + page + ", "
                + "entity=" + entity + ", "
                + "verbose=" + verbose + ", "
                + "verb=" + verb + ", "
                + "properties=" + properties + ", "
                + "attributes=" + attributes
                        + "}";
    }

    /**
     * Accepts any AnalyticsEvent, not only this class, and compares through its getters; each
     * nullable field matches when both sides are null. type is compared without a null check
     * because build requires it.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AnalyticsEvent) {
            AnalyticsEvent that = (AnalyticsEvent) o;
            return this.type.equals(that.getType())
                    && (this.name == null ? that.getName2() == null : this.name.equals(that.getName2()))
                    && (this.action == null ? that.getAction() == null : this.action.equals(that.getAction()))
                    && (this.page == null ? that.getPage() == null : this.page.equals(that.getPage()))
                    && (this.entity == null ? that.getEntity() == null : this.entity.equals(that.getEntity()))
                    && (this.verbose == null ? that.getVerbose() == null : this.verbose.equals(that.getVerbose()))
                    && (this.verb == null ? that.getVerb() == null : this.verb.equals(that.getVerb()))
                    && (this.properties == null ? that.getProperties() == null : this.properties.equals(that.getProperties()))
                    && (this.attributes == null ? that.getAttributes() == null : this.attributes.equals(that.getAttributes()));
        }
        return false;
    }

    /**
     * Mixes the fields in the same order as equals: start at 1, then for each field multiply by
     * 1000003 and XOR in its hash, with null counting as 0, and let int overflow wrap. For
     * example, with only type set the result is (1000003 ^ type.hashCode()) multiplied eight more
     * times by 1000003, since XOR with 0 changes nothing.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= type.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (action == null) ? 0 : action.hashCode();
        h *= 1000003;
        h ^= (page == null) ? 0 : page.hashCode();
        h *= 1000003;
        h ^= (entity == null) ? 0 : entity.hashCode();
        h *= 1000003;
        h ^= (verbose == null) ? 0 : verbose.hashCode();
        h *= 1000003;
        h ^= (verb == null) ? 0 : verb.hashCode();
        h *= 1000003;
        h ^= (properties == null) ? 0 : properties.hashCode();
        h *= 1000003;
        h ^= (attributes == null) ? 0 : attributes.hashCode();
        return h;
    }

    /**
     * Holds the public fields that Builder.build reads; the factory methods in AnalyticsEvent set
     * them directly, not through setters.
     */
    public static final class ImplBuilder extends Builder {
        public EventType2 type;
        public String name;
        public EventAction action;
        public String page;
        public String entity;
        public Verbosity verbose;
        public EventVerb verb;
        public Map<String, String> propertyMap;
        public Map<String, String> attributeMap;

        /**
         * Rejects null at once with NullPointerException, so a null type set this way never
         * reaches build; returns this for chaining.
         */
        public ImplBuilder setType(EventType2 type) {
            if (type == null) {
                throw new NullPointerException("Null type");
            }
            this.type = type;
            return this;
        }
    }
}
