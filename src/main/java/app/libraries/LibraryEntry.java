/*
 * Wraps a Library message so it can be held in collections and compared by content, and provides
 * the copy used when building manifests and the shared Wire used for decoding.
 */
package app.libraries;

import com.peltara.briletro.messages.security.Library;
import com.squareup.wire.Wire;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public final class LibraryEntry {
    public static final Wire WIRE = new Wire();
    public final Library library;

    public LibraryEntry(Library library) {
        this.library = library;
    }

    /**
     * Builds a new Library from file_attributes plus whichever of install_name, version,
     * first_observed, last_observed and currently_loaded are non-null; any other field of the
     * source is not carried over.
     */
    public static Library copyOf(LibraryEntry libraryEntry) {
        Library.Builder builder = new Library.Builder().file_attributes(libraryEntry.library.file_attributes);
        Library library2 = libraryEntry.library;
        if (library2.install_name != null) {
            builder.install_name(library2.install_name);
        }
        if (library2.version != null) {
            builder.version(library2.version);
        }
        if (library2.first_observed != null) {
            builder.first_observed(library2.first_observed);
        }
        if (library2.last_observed != null) {
            builder.last_observed(library2.last_observed);
        }
        if (library2.currently_loaded != null) {
            builder.currently_loaded(library2.currently_loaded);
        }
        return builder.build();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.library.equals(((LibraryEntry) obj).library);
    }

    @Override
    public int hashCode() {
        // Hash follows the wrapped Library, matching equals; HashCodeBuilder requires both seeds
        // to be odd.
        return new HashCodeBuilder(361, 631).append(this.library).toHashCode();
    }
}
