/*
 * Turns a collection of configuration entries into a ConfigurationManifest whose properties are
 * copied, deduplicated by name and sorted by name. reduce delegates to the static buildManifest,
 * so the class can serve as a Reducer.
 */
package app.config7;

import com.peltara.briletro.messages.security.ConfigurationProperty;
import com.peltara.briletro.messages.types.ConfigurationManifest;
import app.collect.Reducer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Helper class for creating {@link ConfigurationManifest} instances from {@link ConfigurationEntry}
 * collections.
 */
public final class ConfigurationManifestBuilder implements Reducer<Collection<ConfigurationEntry>, ConfigurationManifest> {

    public static ConfigurationManifest buildManifest(final Collection<ConfigurationEntry> entries) {
        /*
         * Properties are kept sorted by name, so the manifest has a consistent order.
         */
        final Set<ConfigurationProperty> set = new TreeSet<ConfigurationProperty>(new Comparator<ConfigurationProperty>() {
            @Override
            public int compare(ConfigurationProperty prop1, ConfigurationProperty prop2) {
                // Compares names directly, so a property with a null name throws
                // NullPointerException. Two entries with the same name count as equal, and only
                // the first one added is kept.
                return prop1.name.compareTo(prop2.name);
            }
        });

        for (ConfigurationEntry entry : entries) {
            // Each property is rebuilt from only its name and value, so any other fields of the
            // stored property are dropped.
            final ConfigurationProperty.Builder builder = new ConfigurationProperty.Builder();
            final String name = entry.property.name;
            if (name != null) {
                builder.name(name);
            }
            final String value = entry.property.value;
            if (value != null) {
                builder.value(value);
            }
            set.add(builder.build());
        }

        final List<ConfigurationProperty> list = new ArrayList<ConfigurationProperty>(set);
        final ConfigurationManifest manifest = new ConfigurationManifest.Builder().properties(list).build();

        return manifest;
    }

    @Override
    public ConfigurationManifest reduce(Collection<ConfigurationEntry> list) {
        return buildManifest(list);
    }
}
