/*
 * Immutable event value with twenty-one properties, exposed through ScanReport getters whose names
 * often differ from the field names. Callers get a builder from ScanReport.newBuilder, set type
 * and any public builder fields they need, and call build. equals and hashCode cover all
 * twenty-one properties, including otaEvent, which the constructor leaves null.
 * ThreatIgnoreHandler, for example, builds one with type THREAT_IGNORED and uri set to the threat
 * guid, then publishes it.
 */
package app.security.event;

import java.util.List;

import app.assets.Asset;
import app.ota.OtaEvent;
import com.peltara.appssecurity.security.ScanMode;
import scan.ScanStats;
import scan.incident.Incident;
import threat.model.ResponseKind;
import threat.model.ThreatRecord;
import threat.model.ThreatType;

public final class SecurityEvent extends ScanReport {
    /**
     * type is read by getEvent, while responseKind is read by getType. equals pairs each field
     * with its getter, so a change to one mapping has to be matched in the getter and in equals.
     */
    public final EventType type;
    public final ThreatAction threatType;
    public final int numApps;
    public final int numThreatsFound;
    public final int numThreatsIgnored;
    public final List<ThreatType> threatClassifications;
    public final List<Integer> categoryCounts;
    public final ScanMode scanScope;
    /**
     * Read by getDescription. equals compares it with Throwable.equals, which is identity unless a
     * subclass overrides it.
     */
    public final Throwable fullScanFailCause;
    public final ScanStats scanMetrics;
    public final String packageName;
    public final Asset scannableResource;
    /**
     * Exposed as getTimestamp, and hashed as a long folded high half XOR low half.
     */
    public final long incidentId;
    public final String incidentGuid;
    public final ResponseKind responseKind;
    public final String uri;
    public final ThreatRecord assessment;
    public final String oldUri;
    public final String newUri;
    public final Incident incident;
    /**
     * No constructor argument feeds this field, which is set to null, so getOtaEvent returns null
     * on every instance of this class and the last hashCode term is 0.
     */
    public final OtaEvent otaEvent;

    /**
     * Assigns the arguments as given, without checks or copies, so the two lists stay shared with
     * the caller. The raw List parameters mean element types are not checked at compile time. type
     * must be non-null because equals and hashCode call methods on it.
     */
    public SecurityEvent(EventType type, ThreatAction threatType, int numApps, int numThreatsFound, int numThreatsIgnored, List threatClassifications, List categoryCounts, ScanMode scanScope, Throwable fullScanFailCause, ScanStats scanMetrics, String packageName, Asset scannableResource, long incidentId, String incidentGuid, ResponseKind responseKind, String uri, ThreatRecord assessment, String oldUri, String newUri, Incident incident) {
        this.type = type;
        this.threatType = threatType;
        this.numApps = numApps;
        this.numThreatsFound = numThreatsFound;
        this.numThreatsIgnored = numThreatsIgnored;
        this.threatClassifications = threatClassifications;
        this.categoryCounts = categoryCounts;
        this.scanScope = scanScope;
        this.fullScanFailCause = fullScanFailCause;
        this.scanMetrics = scanMetrics;
        this.packageName = packageName;
        this.scannableResource = scannableResource;
        this.incidentId = incidentId;
        this.incidentGuid = incidentGuid;
        this.responseKind = responseKind;
        this.uri = uri;
        this.assessment = assessment;
        this.oldUri = oldUri;
        this.newUri = newUri;
        this.incident = incident;
        this.otaEvent = null;
    }

    @Override
    public EventType getEvent() {
        return this.type;
    }

    @Override
    public ThreatAction getAction() {
        return this.threatType;
    }

    @Override
    public int getNumApps() {
        return this.numApps;
    }

    @Override
    public int getNumThreatsFound() {
        return this.numThreatsFound;
    }

    @Override
    public int getNumThreatsIgnored() {
        return this.numThreatsIgnored;
    }

    /**
     * Returns the stored list reference, not a copy, so a caller that mutates it changes this
     * event's equality and hash.
     */
    @Override
    public List<ThreatType> getFindings() {
        return this.threatClassifications;
    }

    @Override
    public List<Integer> getCodes() {
        return this.categoryCounts;
    }

    @Override
    public ScanMode getResource() {
        return this.scanScope;
    }

    @Override
    public Throwable getDescription() {
        return this.fullScanFailCause;
    }

    @Override
    public ScanStats getMetadata() {
        return this.scanMetrics;
    }

    @Override
    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public Asset getPlugin() {
        return this.scannableResource;
    }

    /**
     * Returns incidentId; getReason below returns incidentGuid and getVersion returns uri.
     */
    @Override
    public long getTimestamp() {
        return this.incidentId;
    }

    @Override
    public String getReason() {
        return this.incidentGuid;
    }

    @Override
    public ResponseKind getType() {
        return this.responseKind;
    }

    @Override
    public String getVersion() {
        return this.uri;
    }

    @Override
    public ThreatRecord getScanner() {
        return this.assessment;
    }

    @Override
    public String getOldUri() {
        return this.oldUri;
    }

    @Override
    public String getNewUri() {
        return this.newUri;
    }

    /**
     * Returns incident; getScanner above returns assessment and getPlugin returns
     * scannableResource.
     */
    @Override
    public Incident getSettings() {
        return this.incident;
    }

    @Override
    public OtaEvent getOtaEvent() {
        return this.otaEvent;
    }

    /**
     * Prints each value under its field name rather than its getter name, so log lines read
     * differently from ScanReport's accessors.
     */
    @Override
    public String toString() {
        return "SecurityEvent{type=" + this.type + ", threatType=" + this.threatType + ", numApps=" + this.numApps + ", numThreatsFound=" + this.numThreatsFound + ", numThreatsIgnored=" + this.numThreatsIgnored + ", threatClassifications=" + this.threatClassifications + ", categoryCounts=" + this.categoryCounts + ", scanScope=" + this.scanScope + ", fullScanFailCause=" + this.fullScanFailCause + ", scanMetrics=" + this.scanMetrics + ", packageName=" + this.packageName + ", scannableResource=" + this.scannableResource + ", incidentId=" + this.incidentId + ", incidentGuid=" + this.incidentGuid + ", responseKind=" + this.responseKind + ", uri=" + this.uri + ", assessment=" + this.assessment + ", oldUri=" + this.oldUri + ", newUri=" + this.newUri + ", incident=" + this.incident + ", otaEvent=" + this.otaEvent + "}";
    }

    /**
     * Accepts any ScanReport and checks all twenty-one properties through its getters. type is
     * compared directly, every other reference is compared null-safely, and primitives use ==.
     * incidentId is matched against getTimestamp.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ScanReport)) {
            return false;
        }
        ScanReport that = (ScanReport) o;
        if (this.type.equals(that.getEvent()) && (this.threatType == null ? that.getAction() == null : this.threatType.equals(that.getAction())) && this.numApps == that.getNumApps() && this.numThreatsFound == that.getNumThreatsFound() && this.numThreatsIgnored == that.getNumThreatsIgnored() && (this.threatClassifications == null ? that.getFindings() == null : this.threatClassifications.equals(that.getFindings())) && (this.categoryCounts == null ? that.getCodes() == null : this.categoryCounts.equals(that.getCodes())) && (this.scanScope == null ? that.getResource() == null : this.scanScope.equals(that.getResource())) && (this.fullScanFailCause == null ? that.getDescription() == null : this.fullScanFailCause.equals(that.getDescription())) && (this.scanMetrics == null ? that.getMetadata() == null : this.scanMetrics.equals(that.getMetadata())) && (this.packageName == null ? that.getPackageName() == null : this.packageName.equals(that.getPackageName())) && (this.scannableResource == null ? that.getPlugin() == null : this.scannableResource.equals(that.getPlugin())) && this.incidentId == that.getTimestamp() && (this.incidentGuid == null ? that.getReason() == null : this.incidentGuid.equals(that.getReason())) && (this.responseKind == null ? that.getType() == null : this.responseKind.equals(that.getType())) && (this.uri == null ? that.getVersion() == null : this.uri.equals(that.getVersion())) && (this.assessment == null ? that.getScanner() == null : this.assessment.equals(that.getScanner())) && (this.oldUri == null ? that.getOldUri() == null : this.oldUri.equals(that.getOldUri())) && (this.newUri == null ? that.getNewUri() == null : this.newUri.equals(that.getNewUri())) && (this.incident == null ? that.getSettings() == null : this.incident.equals(that.getSettings())) && (this.otaEvent == null ? that.getOtaEvent() == null : this.otaEvent.equals(that.getOtaEvent()))) {
            return true;
        }
        return false;
    }

    /**
     * Starts from type, then for each later property multiplies by 1000003 and XORs in that
     * property's hash. A null counts as 0, and incidentId is folded as its high half XOR its low
     * half. responseKind contributes its code field rather than its hashCode, and otaEvent
     * contributes the hash of its value field, XORed in after a final multiply.
     */
    @Override
    public int hashCode() {
        int h = 1000003 * (this.type.hashCode() ^ 1000003);
        h = ((h ^ (this.threatType == null ? 0 : this.threatType.hashCode())) * 1000003) ^ this.numApps;
        h = (h * 1000003) ^ this.numThreatsFound;
        h = (h * 1000003) ^ this.numThreatsIgnored;
        h = (h * 1000003) ^ (this.threatClassifications == null ? 0 : this.threatClassifications.hashCode());
        h = (h * 1000003) ^ (this.categoryCounts == null ? 0 : this.categoryCounts.hashCode());
        h = (h * 1000003) ^ (this.scanScope == null ? 0 : this.scanScope.hashCode());
        h = (h * 1000003) ^ (this.fullScanFailCause == null ? 0 : this.fullScanFailCause.hashCode());
        h = (h * 1000003) ^ (this.scanMetrics == null ? 0 : this.scanMetrics.hashCode());
        h = (h * 1000003) ^ (this.packageName == null ? 0 : this.packageName.hashCode());
        h = (h * 1000003) ^ (this.scannableResource == null ? 0 : this.scannableResource.hashCode());
        h = (h * 1000003) ^ (int) ((this.incidentId >>> 32) ^ this.incidentId);
        h = (h * 1000003) ^ (this.incidentGuid == null ? 0 : this.incidentGuid.hashCode());
        h = (h * 1000003) ^ (this.responseKind == null ? 0 : this.responseKind.code);
        h = (h * 1000003) ^ (this.uri == null ? 0 : this.uri.hashCode());
        h = (h * 1000003) ^ (this.assessment == null ? 0 : this.assessment.hashCode());
        h = (h * 1000003) ^ (this.oldUri == null ? 0 : this.oldUri.hashCode());
        h = (h * 1000003) ^ (this.newUri == null ? 0 : this.newUri.hashCode());
        h = ((h * 1000003) ^ (this.incident == null ? 0 : this.incident.hashCode())) * 1000003;
        int i = 0;
        if (this.otaEvent != null) {
            i = this.otaEvent.value.hashCode();
        }
        return h ^ i;
    }

    /**
     * Mutable holder with one public field for each constructor argument and no otaEvent field.
     * Callers assign the fields directly, and only type goes through a checked setter.
     */
    public static final class SecurityEventBuilder extends ScanReportBuilder {
        public EventType type;
        public ThreatAction threatType;
        public int numApps;
        public int numThreatsFound;
        public int numThreatsIgnored;
        public List<ThreatType> threatClassifications;
        public List<Integer> categoryCounts;
        public ScanMode scanScope;
        public Throwable fullScanFailCause;
        public ScanStats scanMetrics;
        public String packageName;
        public Asset scannableResource;
        public long incidentId;
        public String incidentGuid;
        public ResponseKind responseKind;
        public String uri;
        public ThreatRecord assessment;
        public String oldUri;
        public String newUri;
        public Incident incident;
        public byte initBits;

        /**
         * Throws on null and returns this for chaining; writing the public type field directly
         * bypasses the check.
         */
        public SecurityEventBuilder setType(EventType type) {
            if (type == null) {
                throw new NullPointerException("Null type");
            }
            this.type = type;
            return this;
        }
    }
}
