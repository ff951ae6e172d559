/*
 * Builds a UsesPermission from the current element's attributes. If name is absent, orElseThrow
 * throws what ComponentSupplier kind 2 returns, so no object comes back; maxSdkVersion is
 * optional.
 */
package manifest;

import com.peltara.android.apk.manifest.MissingAttributeException;

import java.util.Optional;
import java.util.function.Supplier;

import arsc.table.AttributeName;
import arsc.table.ManifestReader;

public final class UsesPermission {
    public static UsesPermission parse(ManifestReader manifestReader) throws MissingAttributeException {
        UsesPermission perm = new UsesPermission();
        String name = manifestReader.getString(AttributeName.NAME).orElseThrow((Supplier<MissingAttributeException>) new ComponentSupplier(2));
        Optional<Integer> maxSdkVersion = manifestReader.getInt(AttributeName.MAX_SDK_VERSION, true);
        return perm;
    }
}
