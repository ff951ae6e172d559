/*
 * Contract for reading, replacing, and observing the current scan options.
 */
package app.security.event;

import reactive.ValueStream;

public interface ScanOptionsProvider {

	ValueStream getStatus();

	ScanOptionsImpl get();

	void setOptions(ScanOptionsImpl options);

}
