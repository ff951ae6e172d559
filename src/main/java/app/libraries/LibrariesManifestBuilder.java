/*
 * Turns a collection of library entries into a LoadedLibrariesManifest whose list holds fresh
 * Library copies ordered by file path.
 */
package app.libraries;

import com.peltara.briletro.messages.security.Library;
import com.peltara.briletro.messages.types.LoadedLibrariesManifest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.SortedSet;
import java.util.TreeSet;

import app.collect.Reducer;

public final class LibrariesManifestBuilder implements Reducer<Collection<LibraryEntry>, LoadedLibrariesManifest> {
    @Override // app.collect.Reducer
    public LoadedLibrariesManifest reduce(Collection<LibraryEntry> entryCollection) {
        // Ordering and de-duplication both rely on file_attributes.path, which must be non-null;
        // entries with equal paths compare as equal, so only the first one added survives, e.g.
        // inputs /b, /a, /a give [/a, /b]. An empty input gives an empty list.
        SortedSet<Library> sortedSet = new TreeSet(new Comparator<Library>() {
            @Override // java.util.Comparator
            public int compare(Library library, Library library2) {
                String path = library.file_attributes.path;
                String path2 = library2.file_attributes.path;
                return path.compareTo(path2);
            }
        });
        for (LibraryEntry libraryEntry : entryCollection) {
            sortedSet.add(LibraryEntry.copyOf(libraryEntry));
        }
        return new LoadedLibrariesManifest.Builder().libraries(new ArrayList(sortedSet)).build();
    }
}
