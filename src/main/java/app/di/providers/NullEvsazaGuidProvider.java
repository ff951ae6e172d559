/*
 * Supplies a GUID provider whose getGuid always returns null, so callers must handle a missing
 * identifier.
 */
package app.di.providers;

import com.peltara.evsaza.EvsazaGuidProvider;

public final class NullEvsazaGuidProvider implements EvsazaGuidProvider {
    @Override
    public final String getGuid() {
        return null;
    }
}
