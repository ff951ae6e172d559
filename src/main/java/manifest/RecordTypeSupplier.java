/*
 * Returns a newly built object on each get call, picked by the kind stored at construction. Kinds
 * 0 to 2 give a MissingAttributeException for TARGET_PACKAGE, NAME or SCREEN_SIZE; with
 * Optional.orElseThrow the exception is created only when an attribute is missing. Kinds 3 to 11
 * give new org.xbill.DNS records or an SVCB IPv4 hint parameter.
 */
package manifest;

import com.peltara.android.apk.manifest.MissingAttributeException;

import java.util.function.Supplier;

import org.xbill.DNS.CDNSKEYRecord;
import org.xbill.DNS.GPOSRecord;
import org.xbill.DNS.KXRecord;
import org.xbill.DNS.MINFORecord;
import org.xbill.DNS.NSEC3Record;
import org.xbill.DNS.NSRecord;
import org.xbill.DNS.NULLRecord;
import org.xbill.DNS.SSHFPRecord;
import org.xbill.DNS.SVCBBase;
import org.xbill.DNS.URIRecord;

import arsc.table.AttributeName;

public final class RecordTypeSupplier implements Supplier {
    /**
     * Instrumentation passes 0 for a missing targetPackage; any value no case matches, such as 12
     * or -1, returns a NULLRecord.
     */
    public final int kind;

    public RecordTypeSupplier(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new MissingAttributeException(AttributeName.TARGET_PACKAGE);
            case 1:
                return new MissingAttributeException(AttributeName.NAME);
            case 2:
                return new MissingAttributeException(AttributeName.SCREEN_SIZE);
            case 3:
                return new SVCBBase.ParameterIpv4Hint();
            case 4:
                return new MINFORecord();
            case 5:
                return new NSRecord();
            case 6:
                return new GPOSRecord();
            case 7:
                return new KXRecord();
            case 8:
                return new SSHFPRecord();
            case 9:
                return new NSEC3Record();
            case 10:
                return new CDNSKEYRecord();
            case 11:
                return new URIRecord();
            default:
                return new NULLRecord();
        }
    }
}
