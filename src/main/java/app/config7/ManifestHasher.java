/*
 * Computes a content hash for one of two manifest types chosen by kind: 0 handles
 * ConfigurationManifest and any other value LoadedLibrariesManifest, and supports and
 * getMessageClass follow the same choice. For configurations, properties whose names fully match
 * any regex key from the holder's settings are removed before hashing. For libraries, each library
 * is rebuilt from four fields, so its other fields cannot change the hash. In both cases the hash
 * is Arrays.hashCode over the encoded bytes.
 */
package app.config7;

import com.peltara.briletro.messages.security.ConfigurationProperty;
import com.peltara.briletro.messages.security.Library;
import com.peltara.briletro.messages.types.ConfigurationManifest;
import com.peltara.briletro.messages.types.LoadedLibrariesManifest;
import com.squareup.wire.Message;
import app.telemetry.hashing.MessageHasher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Hashes a {@link ConfigurationManifest} without the properties matched by the filters of a
 * {@link ConfigurationHolder} when {@link #kind} is 0, else a {@link LoadedLibrariesManifest}
 * rebuilt from selected fields of its libraries.
 */
public final class ManifestHasher extends MessageHasher {

    /**
     * 0 for configuration manifests, any other value for loaded libraries manifests.
     */
    public final int kind;

    /**
     * Only read when kind is 0, where it must be a ConfigurationHolder; with any other kind any
     * value is accepted.
     */
    public final Object handler;

    public ManifestHasher(Object handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public boolean supports(Class<? extends Message> tClass) {
        switch (kind) {
            case 0:
                return ConfigurationManifest.class.equals(tClass);
            default:
                return LoadedLibrariesManifest.class.equals(tClass);
        }
    }

    @Override
    public int computeHash(final Message message) {
        switch (kind) {
            case 0: {
                ConfigurationManifest manifest = (ConfigurationManifest)message;
                Set<String> filters = ((ConfigurationHolder) handler).settings.getKeys();

                // With no filter keys the manifest is hashed unchanged, skipping the rebuild.
                if (!filters.isEmpty()) {
                    List<ConfigurationProperty> propertiesLists = new LinkedList<ConfigurationProperty>();
                    List<ConfigurationProperty> customProperties = new ArrayList<ConfigurationProperty>();

                    for (ConfigurationProperty property : manifest.properties) {
                        boolean isCustom = false;

                        // Pattern.matches needs the whole name to match, so a filter "ui\\..*"
                        // excludes "ui.theme" but not "app.ui.theme". The labeled break stops at
                        // the first filter that matches.
                        patterns:
                        for (String filter : filters) {
                            if (Pattern.matches(filter, property.name)) {
                                customProperties.add(property);
                                isCustom = true;

                                break patterns;
                            }
                        }

                        if (!isCustom) {
                            propertiesLists.add(property);
                        }
                    }

                    // The rebuilt manifest keeps the remaining properties in their original order,
                    // so the hash still depends on that order.
                    manifest = new ConfigurationManifest.Builder().properties(propertiesLists).build();
                }

                // Calculate hash for the new updated manifest
                return Arrays.hashCode(manifest.toByteArray());
            }
            default: {
                LoadedLibrariesManifest manifest = (LoadedLibrariesManifest) message;
                List<Library> libraries = manifest.libraries;

                // A null library list leaves the manifest as received, and it is hashed directly.
                if (libraries != null) {
                    List<Library> list = new ArrayList<Library>();
                    for (Library library : libraries) {
                        // Only the file attributes, install name, version and loaded flag are
                        // copied, so two manifests that differ only in other library fields hash
                        // the same.
                        list.add(new Library.Builder().file_attributes(library.file_attributes)
                                .install_name(library.install_name).version(library.version)
                                .currently_loaded(library.currently_loaded).build());
                    }
                    manifest = new LoadedLibrariesManifest.Builder().libraries(list).build();
                }

                return Arrays.hashCode(manifest.toByteArray());
            }
        }
    }

    @Override
    public Class<? extends Message> getMessageClass() {
        switch (kind) {
            case 0:
                return ConfigurationManifest.class;
            default:
                return LoadedLibrariesManifest.class;
        }
    }
}
