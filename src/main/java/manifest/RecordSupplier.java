/*
 * Creates a new object on each get call, selected by the kind given at construction. Kinds 0 to 2
 * give a MissingAttributeException naming NAME, LABEL or SCREEN_DENSITY, for use with
 * Optional.orElseThrow, which calls get only when the value is empty. Kinds 3 to 10 give new
 * org.xbill.DNS records or an SVCB parameter.
 */
package manifest;

import com.peltara.android.apk.manifest.MissingAttributeException;

import java.util.function.Supplier;

import org.xbill.DNS.AAAARecord;
import org.xbill.DNS.CAARecord;
import org.xbill.DNS.CERTRecord;
import org.xbill.DNS.MFRecord;
import org.xbill.DNS.MXRecord;
import org.xbill.DNS.NSEC3PARAMRecord;
import org.xbill.DNS.OPENPGPKEYRecord;
import org.xbill.DNS.RTRecord;
import org.xbill.DNS.SVCBBase;

import arsc.table.AttributeName;

public final class RecordSupplier implements Supplier {
    /**
     * Kind 0 is used when a component lacks its name attribute; any kind other than 0 to 10
     * reaches the default and returns a CAARecord.
     */
    public final int kind;

    public RecordSupplier(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new MissingAttributeException(AttributeName.NAME);
            case 1:
                return new MissingAttributeException(AttributeName.LABEL);
            case 2:
                return new MissingAttributeException(AttributeName.SCREEN_DENSITY);
            case 3:
                return new SVCBBase.ParameterEchConfig();
            case 4:
                return new MXRecord();
            case 5:
                return new RTRecord();
            case 6:
                return new AAAARecord();
            case 7:
                return new CERTRecord();
            case 8:
                return new MFRecord();
            case 9:
                return new NSEC3PARAMRecord();
            case 10:
                return new OPENPGPKEYRecord();
            default:
                return new CAARecord();
        }
    }
}
