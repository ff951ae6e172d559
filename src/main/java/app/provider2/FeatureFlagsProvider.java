/*
 * Listener-set provider whose getListeners builds a new mutable HashSet holding only
 * "verbose_tracking".
 */
package app.provider2;

import java.util.Arrays;
import java.util.HashSet;

import app.listener2.ListenerSetProvider;

public final class FeatureFlagsProvider implements ListenerSetProvider {
	@Override
	public final HashSet getListeners() {
		return new HashSet(Arrays.asList("verbose_tracking"));
	}
}
