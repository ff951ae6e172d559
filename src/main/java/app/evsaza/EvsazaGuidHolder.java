package app.evsaza;

import app.di.providers.NullEvsazaGuidProvider;

import com.peltara.evsaza.EvsazaGuidProvider;

public final class EvsazaGuidHolder {
	public final EvsazaGuidProvider guidProvider;

	/**
	 * Accepts the null provider type but exposes it through the general EvsazaGuidProvider
	 * type.
	 */
	public EvsazaGuidHolder(NullEvsazaGuidProvider guidProvider) {
		this.guidProvider = guidProvider;
	}
}
