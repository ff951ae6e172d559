/*
 * Abstract view of three scan flags, with a helper that copies them into a builder and a build
 * step that checks each flag was set.
 */
package app.security.event;

import app.animation.Messages;

public abstract class ScanOptions {

	/**
	 * Creates a builder holding the values of the given options.
	 */
	public static ScanOptionsImpl.Builder toBuilder(ScanOptions options) {
		ScanOptionsImpl.Builder builder = new ScanOptionsImpl.Builder();
		builder.setEnabled(options.isEnabled());
		builder.setMtnEnabled(options.isMtnEnabled());
		builder.setFsmEnabled(options.isFsmEnabled());
		return builder;
	}

	public abstract boolean isEnabled();

	public abstract boolean isFsmEnabled();

	public abstract boolean isMtnEnabled();

	public abstract static class Builder {
		public final ScanOptionsImpl build() {
			// The cast fails for any Builder subclass other than ScanOptionsImpl.Builder.
			ScanOptionsImpl.Builder builder = (ScanOptionsImpl.Builder) this;
			// Bits 1, 2 and 4 of set stand for enabled, fsmEnabled and mtnEnabled, so only 7
			// passes; with set equal to 5, bit 2 is clear and the message lists just fsmEnabled.
			if (builder.set != 7) {
				StringBuilder missing = new StringBuilder();
				if ((builder.set & 1) == 0) {
					missing.append(" enabled");
				}
				if ((builder.set & 2) == 0) {
					missing.append(" fsmEnabled");
				}
				if ((builder.set & 4) == 0) {
					missing.append(" mtnEnabled");
				}
				throw new IllegalStateException(Messages.concat("Missing required properties:", missing));
			}
			return new ScanOptionsImpl(builder.enabled, builder.fsmEnabled, builder.mtnEnabled);
		}
	}

}
