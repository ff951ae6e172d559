package app.security.event;

import app.assets.Asset;
import com.peltara.appssecurity.security.ScanMode;
import app.ota.OtaEvent;
import scan.ScanStats;
import scan.incident.Incident;
import app.animation.Messages;
import threat.model.ResponseKind;
import threat.model.ThreatRecord;
import threat.model.ThreatType;

import java.util.List;

/**
 * An object containing the information and state of a security report.
 */
public abstract class ScanReport {

	/**
	 * The different types of events a scan can report.
	 */
	public enum ScanEvent {
		/**
		 * The event type indicating that the scan is complete.
		 */
		FINISHED,

		/**
		 * The event type indicating an update on the scan's execution metrics.
		 */
		METRICS,

		/**
		 * The event type indicating that a resource has been moved to quarantine.
		 */
		FILE_MOVED,

		/**
		 * The event type indicating that a new threat has been detected.
		 */
		THREAT_DETECTED,

		/**
		 * The event type indicating that a detected threat has been removed from the device.
		 */
		THREAT_RESOLVED,

		/**
		 * The event type indicating that a detected threat has been ignored on the device.
		 */
		THREAT_IGNORED,

		/**
		 * The event type indicating that the app has updated.
		 */
		LOOKOUT_UPDATED,

		/**
		 * The event type indicating that a resource has finished scanning.
		 */
		RESOURCE_SCANNED,

		/**
		 * The event type indicating that the resource rate limit was reached.
		 */
		RESOURCE_RATE_LIMIT_REACHED,

		/**
		 * The event type indicating that the scan thread has finished.
		 */
		SCAN_THREAD_FINISHED
	}

	/**
	 * The different types of threat action categories a scan can classify the threat as.
	 */
	public enum ThreatAction {
		/**
		 * The detected threat should warn the user.
		 */
		WARNABLE,

		/**
		 * The detected threat should be monitored without warning the user.
		 */
		MONITORABLE,

		/**
		 * The detected threat should be ignored.
		 */
		IGNORABLE
	}

	/**
	 * Creates a builder with the required counters and the incident id preset to -1.
	 */
	public static ScanReportImpl.Builder newBuilder() {
		// Presets the four required non-type properties and marks them set, so only type must
		// still be supplied before build().
		ScanReportImpl.Builder builder = new ScanReportImpl.Builder();
		builder.numApps = -1;
		builder.numThreatsFound = -1;
		builder.numThreatsIgnored = -1;
		builder.incidentId = -1L;
		// Bit 1 is numApps, 2 is numThreatsFound, 4 is numThreatsIgnored and 8 is incidentId; all
		// four together make 15.
		builder.set = (byte) (builder.set | 1 | 2 | 4 | 8);
		return builder;
	}

	public abstract ThreatRecord getThreatRecord();

	/**
	 * An optional list of codes describing the threat.
	 */
	public abstract List<Integer> getCodes();

	/**
	 * Any error that occurred during the scan, or {@code null} if no such error occurred.
	 */
	public abstract Throwable getError();

	public abstract Incident getIncident();

	public abstract String getDescription();

	public abstract long getIncidentId();

	public abstract String getPackageName();

	public abstract int getNumApps();

	public abstract int getNumThreatsFound();

	public abstract int getNumThreatsIgnored();

	public abstract String getUri();

	public abstract OtaEvent getOtaEvent();

	public abstract String getVersion();

	public abstract ResponseKind getReason();

	public abstract ScanStats getMetadata();

	public abstract ScanMode getScanMode();

	public abstract Asset getResource();

	public abstract List<ThreatType> getFindings();

	public abstract ThreatAction getAction();

	public abstract ScanEvent getType();

	public abstract String getMessage();

	/**
	 * Shared build logic. Subclasses other than ScanReportImpl.Builder fail the cast with
	 * ClassCastException.
	 */
	public abstract static class Builder {
		public final ScanReportImpl build() {
			ScanReportImpl.Builder builder = (ScanReportImpl.Builder) this;
			// Builds only when all four bits are set and type is non-null. Otherwise it throws,
			// listing each missing property. For example, set = 5 with no type gives "Missing
			// required properties: type numThreatsFound incidentId".
			if (builder.set == 15) {
				ScanEvent type = builder.type;
				if (type != null) {
					return new ScanReportImpl(type, builder.threatRecord, builder.numApps,
							builder.numThreatsFound, builder.numThreatsIgnored, builder.codes, builder.error,
							builder.incident, builder.description, builder.packageName, builder.uri,
							builder.otaEvent, builder.incidentId, builder.version, builder.reason,
							builder.metadata, builder.scanMode, builder.resource, builder.findings,
							builder.action);
				}
			}
			StringBuilder missing = new StringBuilder();
			if (builder.type == null) {
				missing.append(" type");
			}
			if ((builder.set & 1) == 0) {
				missing.append(" numApps");
			}
			if ((builder.set & 2) == 0) {
				missing.append(" numThreatsFound");
			}
			if ((builder.set & 4) == 0) {
				missing.append(" numThreatsIgnored");
			}
			if ((builder.set & 8) == 0) {
				missing.append(" incidentId");
			}
			throw new IllegalStateException(Messages.concat("Missing required properties:", missing));
		}
	}
}
