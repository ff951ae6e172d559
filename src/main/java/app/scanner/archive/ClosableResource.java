/*
 * Asset that can be closed and reports its detected file type.
 */
package app.scanner.archive;

import app.assets.Asset;

import filetype.FileType;

import java.io.Closeable;

public interface ClosableResource extends Asset, Closeable {
	@Override
	public void close();

	FileType getType();
}
