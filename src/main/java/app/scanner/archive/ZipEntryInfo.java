/*
 * Immutable pair of an entry name and an associated string value.
 */
package app.scanner.archive;

public final class ZipEntryInfo {

	public final String name;
	public final String value;

	public ZipEntryInfo(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
