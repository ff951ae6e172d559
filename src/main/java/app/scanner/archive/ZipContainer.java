/*
 * Asset that lists the entries of a zip archive as name-value pairs.
 */
package app.scanner.archive;

import app.assets.Asset;

import java.util.List;

public interface ZipContainer extends Asset {
	public List<ZipEntryInfo> getEntries();
}
