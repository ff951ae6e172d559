/*
 * Raw Supplier whose get builds a new object chosen by the integer given at construction: a
 * missing-attribute exception for a manifest attribute, or an empty dnsjava record or parameter
 * object.
 */
package manifest;

import arsc.table.ManifestAttribute;

import com.peltara.android.apk.manifest.MissingAttributeException;

import java.util.function.Supplier;

import org.xbill.DNS.CDSRecord;
import org.xbill.DNS.DHCIDRecord;
import org.xbill.DNS.DSRecord;
import org.xbill.DNS.HINFORecord;
import org.xbill.DNS.ISDNRecord;
import org.xbill.DNS.MRRecord;
import org.xbill.DNS.NAPTRRecord;
import org.xbill.DNS.PXRecord;
import org.xbill.DNS.SVCBBase;
import org.xbill.DNS.TSIGRecord;

public final class ComponentSupplier implements Supplier {
    /**
     * Selects the branch in get; any value outside 0 to 11 falls to the MRRecord default.
     */
    public final int type;

    public ComponentSupplier(int id) {
        this.type = id;
    }

    @Override
    public Object get() {
        switch (this.type) {
            // Each call returns a fresh instance, so callers never share results between calls.
            case 0: {
                return new MissingAttributeException(ManifestAttribute.TARGET_ACTIVITY);
            }
            case 1: {
                // Ids 1 and 2 yield the same exception, both for NAME.
                return new MissingAttributeException(ManifestAttribute.NAME);
            }
            case 2: {
                return new MissingAttributeException(ManifestAttribute.NAME);
            }
            case 3: {
                return new SVCBBase.ParameterPort();
            }
            case 4: {
                return new HINFORecord();
            }
            case 5: {
                return new ISDNRecord();
            }
            case 6: {
                return new PXRecord();
            }
            case 7: {
                return new NAPTRRecord();
            }
            case 8: {
                return new DSRecord();
            }
            case 9: {
                return new DHCIDRecord();
            }
            case 10: {
                return new CDSRecord();
            }
            case 11: {
                return new TSIGRecord();
            }
        }
        // Reached for every unlisted id; for example, new ComponentSupplier(12).get() and an id of
        // -1 both give an MRRecord.
        return new MRRecord();
    }
}
