/*
 * Produces a new object on each get call, chosen by the int kind fixed at construction. Kinds 0
 * and 1 build a MissingAttributeException for LABEL and NAME. Callers hand this supplier to
 * Optional.orElseThrow, which calls get only when the attribute is absent. Kinds 2 to 10 build
 * new, empty org.xbill.DNS records or an SVCB parameter object.
 */
package manifest;

import com.peltara.android.apk.manifest.MissingAttributeException;

import java.util.function.Supplier;

import org.xbill.DNS.APLRecord;
import org.xbill.DNS.CNAMERecord;
import org.xbill.DNS.DNSKEYRecord;
import org.xbill.DNS.KEYRecord;
import org.xbill.DNS.MGRecord;
import org.xbill.DNS.PTRRecord;
import org.xbill.DNS.SRVRecord;
import org.xbill.DNS.SVCBBase;
import org.xbill.DNS.TKEYRecord;
import org.xbill.DNS.X25Record;

import arsc.table.AttributeName;

public final class AltRecordSupplier implements Supplier {
    /**
     * Selects the switch branch in get; any value outside 0 to 10, including a negative one, falls
     * to the default and yields an MGRecord.
     */
    public final int kind;

    public AltRecordSupplier(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new MissingAttributeException(AttributeName.LABEL);
            case 1:
                return new MissingAttributeException(AttributeName.NAME);
            case 2:
                return new SVCBBase.ParameterNoDefaultAlpn();
            case 3:
                return new PTRRecord();
            case 4:
                return new X25Record();
            case 5:
                return new KEYRecord();
            case 6:
                return new SRVRecord();
            case 7:
                return new APLRecord();
            case 8:
                return new DNSKEYRecord();
            case 9:
                return new CNAMERecord();
            case 10:
                return new TKEYRecord();
            default:
                return new MGRecord();
        }
    }
}
