package manifest;

import com.peltara.android.apk.manifest.MissingAttributeException;

import java.util.Optional;

import arsc.table.AttributeName;
import arsc.table.ManifestReader;

/**
 * Reads a uses-feature element. Unlike uses-permission, the name attribute is optional here.
 */
public final class UsesFeature {
    public static UsesFeature parse(ManifestReader manifestReader) throws MissingAttributeException {
        UsesFeature feat = new UsesFeature();
        Optional<String> name = manifestReader.getString(AttributeName.NAME);
        boolean required = manifestReader.getBoolean(AttributeName.REQUIRED).orElse(true);
        // Default is version 1.0, major in the high 16 bits and minor in the low 16 bits
        int glEsVersion = manifestReader.getInt(AttributeName.GL_ES_VERSION, true).orElse(65536).intValue();
        return feat;
    }
}
