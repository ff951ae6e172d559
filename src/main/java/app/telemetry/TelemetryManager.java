/*
 * Keeps one process-wide telemetry report that scans and cache ages are counted into, and persists
 * it as indented JSON through UltralightSettings.putEncryptedString under "ULSETT_z28". Whether
 * counting happens follows the "ULSETT_a5" setting, read when the instance is created and then
 * tracked through settingChanged. A sender calls takeSnapshot to receive the current report, which
 * is swapped for a new one, and must then call endSnapshot; until it does, recordScan and
 * recordAge still count but skip the write. endSnapshot keeps the new report alone or, when the
 * snapshot went unused, first folds a restored report back into it, then writes the result.
 */
package app.telemetry;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import com.telteno.ufo.UltralightSettings;
import garvorix.MindRestQuery.QueryError;
import garvorix.MindRestQuery.QueryResult;
import org.json.JSONException;

public class TelemetryManager implements UltralightSettings.SettingListener
{
	/**
	 * Written only by getInstance, under the class lock.
	 */
	public static TelemetryManager instance;
	
	/**
	 * Mirrors the "ULSETT_a5" setting; while it is false the record methods return at once,
	 * takeSnapshot returns null and endSnapshot writes nothing.
	 */
	public boolean enabled;
	/**
	 * The live report; null whenever telemetry is disabled and replaced by a new object on each
	 * snapshot, so a reference to it goes stale after such a call.
	 */
	public TelemetryReport stats;

	/**
	 * True from a takeSnapshot that returned a report until the matching endSnapshot; it blocks a
	 * second snapshot and stops the record methods from writing.
	 */
	public boolean snapshotPending;

	public static synchronized TelemetryManager getInstance( Context context )
	{
		if( instance == null ) {
			final TelemetryManager manager = new TelemetryManager();
	    	manager.snapshotPending = false;
	    	
			final UltralightSettings settings = UltralightSettings.getInstance();
			settings.addListener( "ULSETT_a5", manager );
			manager.enabled = settings.getBoolean( "ULSETT_a5" );
			
			// The file is deleted on the first call in every process, whether or not telemetry is
			// enabled; the report is loaded only when enabled and otherwise stays null.
			context.deleteFile( "ultralight_telemetry.dat" );
			if( manager.enabled )
				manager.stats = TelemetryReport.restore();
			instance = manager;
		}
		return instance;
	}

	/**
	 * Returns null when a snapshot is already out or telemetry is off; otherwise hands over the
	 * live report stamped with the current time.
	 */
	public final synchronized TelemetryReport takeSnapshot()
	{
		if( this.snapshotPending )
			return null;
		final TelemetryReport snapshot;
		if( this.enabled ) {
			// Once the flag is set the caller must call endSnapshot, or no later snapshot is
			// granted and recorded counts are never written.
			this.snapshotPending = true;
			snapshot = this.stats;
			snapshot.updatedTime = new Date();
			// The replacement report is built from the same uuid and the time just stamped on the
			// outgoing one.
			this.stats = new TelemetryReport( snapshot.uuid, snapshot.updatedTime );
		}
		else
			snapshot = null;
		return snapshot;
	}
	/**
	 * Ends the snapshot begun by takeSnapshot; without one pending the call does nothing. With
	 * used set, the handed-out report is dropped and only what was counted since is kept; without
	 * it, the report from TelemetryReport.restore() is merged into the live one. When telemetry is
	 * enabled the live report is then written; when disabled only the flag is cleared.
	 */
	public final synchronized void endSnapshot( boolean used )
	{
		if( !this.snapshotPending )
			return;
		this.snapshotPending = false;
		if( this.enabled ) {
			if( !used ) {
				// Merge the restored stats into the live stats
				final TelemetryReport snapshot = TelemetryReport.restore();
				final TelemetryReport live = this.stats;
				
				// The start time is replaced rather than merged, so the merged report carries the
				// restored report's start.
				live.startTime = snapshot.startTime;

				// Counters are summed field by field; a report field left out of this list keeps
				// only its live value and loses the restored one.
				live.scannedOnInstall += snapshot.scannedOnInstall;
				live.scannedOnIdle    += snapshot.scannedOnIdle;
				live.scannedOnMemcardInsert += snapshot.scannedOnMemcardInsert;
				live.scannedOnApicall += snapshot.scannedOnApicall;
				live.scannedOnReboot  += snapshot.scannedOnReboot;
				live.malwareCount     += snapshot.malwareCount;
				live.puaCount         += snapshot.puaCount;

					live.karma.filesScanned += snapshot.karma.filesScanned;
					live.karma.urlsScanned  += snapshot.karma.urlsScanned;
					live.karma.rxBytes      += snapshot.karma.rxBytes;
					live.karma.queries      += snapshot.karma.queries;
					live.karma.errors       += snapshot.karma.errors;
					live.karma.initializationErrors        += snapshot.karma.initializationErrors;
					// Histograms and code tallies are combined through their own merge methods
					// rather than by field sums.
					live.karma.rttHist.merge( snapshot.karma.rttHist );
					live.karma.errorCodes.merge( snapshot.karma.errorCodes );

					live.mind.mind.totalQueries            += snapshot.mind.mind.totalQueries;
					live.mind.mind.totalErrors              += snapshot.mind.mind.totalErrors;
					live.mind.mind.timeouts            += snapshot.mind.mind.timeouts;
					live.mind.mind.txBytes           += snapshot.mind.mind.txBytes;
					live.mind.mind.rxBytes           += snapshot.mind.mind.rxBytes;
					live.mind.mind.skeletonQueries        += snapshot.mind.mind.skeletonQueries;
					live.mind.mind.failedUploads       += snapshot.mind.mind.failedUploads;
					live.mind.mind.previewsOnly   += snapshot.mind.mind.previewsOnly;
					live.mind.mind.successUploads        += snapshot.mind.mind.successUploads;
					live.mind.mind.failedPreviews   += snapshot.mind.mind.failedPreviews;
					live.mind.mind.urlQueries           += snapshot.mind.mind.urlQueries;
					live.mind.mind.failedUrlQueries           += snapshot.mind.mind.failedUrlQueries;
					live.mind.rttHist.merge( snapshot.mind.rttHist );
					live.mind.errorSummary.cancelled           += snapshot.mind.errorSummary.cancelled;
					live.mind.errorSummary.cantConnect         += snapshot.mind.errorSummary.cantConnect;
					live.mind.errorSummary.serverNotTrusted    += snapshot.mind.errorSummary.serverNotTrusted;
					live.mind.errorSummary.noContent           += snapshot.mind.errorSummary.noContent;
					live.mind.errorSummary.expired             += snapshot.mind.errorSummary.expired;
					live.mind.errorSummary.unexpectedClose     += snapshot.mind.errorSummary.unexpectedClose;
					live.mind.errorSummary.malformedReply      += snapshot.mind.errorSummary.malformedReply;
					live.mind.errorSummary.readTimeout         += snapshot.mind.errorSummary.readTimeout;
					live.mind.errorSummary.scanReturnedError          += snapshot.mind.errorSummary.scanReturnedError;

					live.mind.errorSummary.malformedReplyDetails.previewEmpty          += snapshot.mind.errorSummary.malformedReplyDetails.previewEmpty;
					live.mind.errorSummary.malformedReplyDetails.previewNoActionNoResult       += snapshot.mind.errorSummary.malformedReplyDetails.previewNoActionNoResult;
					live.mind.errorSummary.malformedReplyDetails.previewNotJson        += snapshot.mind.errorSummary.malformedReplyDetails.previewNotJson;
					live.mind.errorSummary.malformedReplyDetails.finalEmpty            += snapshot.mind.errorSummary.malformedReplyDetails.finalEmpty;
					live.mind.errorSummary.malformedReplyDetails.finalNoResult                 += snapshot.mind.errorSummary.malformedReplyDetails.finalNoResult;
					live.mind.errorSummary.malformedReplyDetails.finalHasActionNoResult        += snapshot.mind.errorSummary.malformedReplyDetails.finalHasActionNoResult;
					live.mind.errorSummary.malformedReplyDetails.finalHasActionHasResult      += snapshot.mind.errorSummary.malformedReplyDetails.finalHasActionHasResult;
					live.mind.errorSummary.malformedReplyDetails.finalNotJson          += snapshot.mind.errorSummary.malformedReplyDetails.finalNotJson;

					live.mind.returnCodes.merge( snapshot.mind.returnCodes );

					live.mind.failover.mergeFrom( snapshot.mind.failover );

				live.mivonix.queries                   += snapshot.mivonix.queries;
				live.mivonix.timeouts                  += snapshot.mivonix.timeouts;
				live.mivonix.errors                    += snapshot.mivonix.errors;
				live.mivonix.socketTimeoutExceptions   += snapshot.mivonix.socketTimeoutExceptions;
				live.mivonix.socketExceptions          += snapshot.mivonix.socketExceptions;
				live.mivonix.endOfFileExceptions       += snapshot.mivonix.endOfFileExceptions;
				live.mivonix.keyManagementExceptions   += snapshot.mivonix.keyManagementExceptions;
				live.mivonix.noSuchAlgorithmExceptions += snapshot.mivonix.noSuchAlgorithmExceptions;
				live.mivonix.certificateExceptions     += snapshot.mivonix.certificateExceptions;
				live.mivonix.nullPointerExceptions     += snapshot.mivonix.nullPointerExceptions;
				live.mivonix.otherExceptions           += snapshot.mivonix.otherExceptions;
				live.mivonix.indexOutOfBoundsExceptions+= snapshot.mivonix.indexOutOfBoundsExceptions;
				live.mivonix.mivonixConfigMismatch     += snapshot.mivonix.mivonixConfigMismatch;
				// The descriptive mivonix fields are copied as a group, and only when the restored
				// report has a non-empty services value; otherwise the live values stay.
				if( snapshot.mivonix.services != null && !snapshot.mivonix.services.isEmpty() ) {
					live.mivonix.authType     = snapshot.mivonix.authType;
					live.mivonix.responseSize = snapshot.mivonix.responseSize;
					live.mivonix.services     = snapshot.mivonix.services;
					live.mivonix.transactionId= snapshot.mivonix.transactionId;
				}
				live.mivonix.code200                   += snapshot.mivonix.code200;
				live.mivonix.code400                   += snapshot.mivonix.code400;
				live.mivonix.code401                   += snapshot.mivonix.code401;
				live.mivonix.code403                   += snapshot.mivonix.code403;
				live.mivonix.code429                   += snapshot.mivonix.code429;
				live.mivonix.code5xx                   += snapshot.mivonix.code5xx;
				live.mivonix.codeOther                 += snapshot.mivonix.codeOther;

				live.scanVerdicts.cacheClean           += snapshot.scanVerdicts.cacheClean;
				live.scanVerdicts.cache101             += snapshot.scanVerdicts.cache101;
				live.scanVerdicts.cacheNoDetection     += snapshot.scanVerdicts.cacheNoDetection;
				live.scanVerdicts.cacheDetection       += snapshot.scanVerdicts.cacheDetection;
				live.scanVerdicts.karmaClean           += snapshot.scanVerdicts.karmaClean;
				live.scanVerdicts.karma101             += snapshot.scanVerdicts.karma101;
				live.scanVerdicts.karmaDetection       += snapshot.scanVerdicts.karmaDetection;
				live.scanVerdicts.mindDetection        += snapshot.scanVerdicts.mindDetection;
				live.scanVerdicts.mindNoDetection      += snapshot.scanVerdicts.mindNoDetection;
				live.scanVerdicts.mindTooLarge         += snapshot.scanVerdicts.mindTooLarge;
				live.scanVerdicts.mindIdleSizeExceeded += snapshot.scanVerdicts.mindIdleSizeExceeded;

				// The interval and wait histograms are merged bucket by bucket here, unlike the
				// histograms above.
				live.intervalHist.bucket0    += snapshot.intervalHist.bucket0;
				live.intervalHist.bucket28   += snapshot.intervalHist.bucket28;
				live.intervalHist.bucket52   += snapshot.intervalHist.bucket52;
				live.intervalHist.bucket76   += snapshot.intervalHist.bucket76;
				live.intervalHist.bucket124  += snapshot.intervalHist.bucket124;
				live.intervalHist.bucket172  += snapshot.intervalHist.bucket172;
				live.waitHist.bucket0 += snapshot.waitHist.bucket0;
				live.waitHist.bucket1 += snapshot.waitHist.bucket1;
				live.waitHist.bucket2 += snapshot.waitHist.bucket2;
				live.waitHist.bucket4 += snapshot.waitHist.bucket4;
				live.waitHist.bucket8 += snapshot.waitHist.bucket8;
				live.waitHist.bucket16 += snapshot.waitHist.bucket16;
			}
			
			// Serialize live stats
	        TelemetryReport stats = this.stats;
	        UltralightSettings settings = UltralightSettings.getInstance();
	        try {
	        	// The whole live report is written as JSON indented by 4 spaces; if serialization
	        	// fails the error is printed and putEncryptedString is not called, so the stored
	        	// value stays as it was.
	        	settings.putEncryptedString( "ULSETT_z28", stats.toJson().toString( 4 ) );
	        } catch( JSONException ex ) {
	        	ex.printStackTrace();
	        }
		}
	}
	
	/**
	 * Adds one scan's outcome to the live report. The cache record, scan summary and mind info are
	 * each optional and counted only when non-null, while trigger, verdict and scanType are
	 * switched on directly and so must be non-null.
	 */
	public final synchronized void recordScan( ScanContext ctx )
	{
		if( !this.enabled )
			return;
		// Held in a local; the lock keeps takeSnapshot and settingChanged from swapping the report
		// during this call.
		final TelemetryReport stats = this.stats;
		
		// Scan summary
			switch( ctx.trigger ) {
				// Trigger values not listed here count nothing.
				case API_CALL          : ++stats.scannedOnApicall; break;
				case IDLE              : ++stats.scannedOnIdle; break;
				case MEMCARD_INSERTED  : ++stats.scannedOnMemcardInsert; break;
				case ON_INSTALL        : ++stats.scannedOnInstall; break;
				case BOOT_SCAN         : ++stats.scannedOnReboot; break;
			}
			switch( ctx.verdict ) {
				// Only MALWARE and PUA verdicts are counted; any other verdict changes nothing.
				case MALWARE           : ++stats.malwareCount; break;
				case PUA               : ++stats.puaCount; break;
			}
		
		// Cache info
			if( ctx.cacheInfo != null ) {
				KarmaStats k = stats.karma;
				// A URL-scan source counts as a URL and any other source as a file, so each cache
				// record adds exactly one to one of the two.
				if( ctx.cacheInfo.source == ScanRecord.ScanSource.URLSCAN )
					++k.urlsScanned;
				else
					++k.filesScanned;
				k.rxBytes      += ctx.cacheInfo.totalBytes;
				k.queries      += ctx.cacheInfo.callCount;
				k.errors       += ctx.cacheInfo.nonZeroCount;
				// When the record was filled by ScanRecord.record, a -1 result raises both
				// nonZeroCount and errorCount, so it adds to both errors and initializationErrors.
				k.initializationErrors    += ctx.cacheInfo.errorCount;
				// Success sizes are bucketed into rttHist and the remaining result codes are
				// tallied code by code.
				k.rttHist.addSizes( ctx.cacheInfo.sizes );
				k.errorCodes.countCodes( ctx.cacheInfo.codes );
			}
		
		// Mind-rest info
			if( ctx.scanSummary != null ) {
				Telemetry m = stats.mind;
				     m.mind.totalQueries            += ctx.scanSummary.attempts;
				     m.mind.totalErrors              += ctx.scanSummary.errors;
				     m.mind.timeouts            += ctx.scanSummary.timeouts;
				     m.mind.txBytes           += ctx.scanSummary.totalTime;
				     m.mind.rxBytes           += ctx.scanSummary.totalSize;
				     m.mind.skeletonQueries        += ctx.scanSummary.successCount;
				     m.mind.failedUploads       += ctx.scanSummary.mismatchCount;
				     m.mind.previewsOnly   += ctx.scanSummary.deferredFlaggedCount;
				     m.mind.successUploads        += ctx.scanSummary.notFlaggedCount;
				     m.mind.failedPreviews   += ctx.scanSummary.deferredCount;
				     m.mind.urlQueries                                   = m.mind.urlQueries;
				     m.mind.failedUrlQueries                                   = m.mind.failedUrlQueries;
				     m.rttHist.addSizes( ctx.scanSummary.results );
				     
				     // Each query result in verdicts raises at most one error-summary counter;
				     // results not listed fall to default and count nothing.
				     for( QueryResult r : (ArrayList<QueryResult>) ctx.scanSummary.verdicts ) {
						   switch( r ) {
						     case CANCELLED          : ++m.errorSummary.cancelled; break;
						     case CANT_CONNECT       : ++m.errorSummary.cantConnect; break;
						     case SERVER_NOT_TRUSTED : ++m.errorSummary.serverNotTrusted; break;
						     case NO_CONTENT         : ++m.errorSummary.noContent; break;
						     case EXPIRED            : ++m.errorSummary.expired; break;
						     case UNEXPECTED_CLOSE   : ++m.errorSummary.unexpectedClose; break;
						     case MALFORMED_REPLY    : ++m.errorSummary.malformedReply; break;
						     case READ_TIMEOUT       : ++m.errorSummary.readTimeout; break;
						     default:break;
						   }
					   }
					   // count HTTP error codes other than 401, 413 and 429
					   for( Integer i : (ArrayList<Integer>) ctx.scanSummary.reasons ) {
						   final int c = i;
						   // Example: reasons [200, 404, 429, 503] adds 2 here, for 404 and 503;
						   // 401, 413 and 429 are left out, and codes below 400 never count.
						   if( c >= 400 && c != 401 && c != 413 && c != 429 )
							   ++m.errorSummary.scanReturnedError;
					   }
					   
					   // Malformed-reply kinds come from a separate list from the MALFORMED_REPLY
					   // results counted above, so the detail counters and that total are tallied
					   // independently.
					   for( QueryError e : (ArrayList<QueryError>) ctx.scanSummary.malformedReplies ) {
						   switch( e ) {
						     case PREVIEW_RESPONSE_EMPTY      : ++m.errorSummary.malformedReplyDetails.previewEmpty; break;
						     case PREVIEW_NO_ACTION_OR_RESULT : ++m.errorSummary.malformedReplyDetails.previewNoActionNoResult; break;
						     case PREVIEW_RESPONSE_NOT_JSON   : ++m.errorSummary.malformedReplyDetails.previewNotJson; break;
						     case FINAL_NO_RESULT             : ++m.errorSummary.malformedReplyDetails.finalNoResult; break;
						     case FINAL_HAS_ACTION_NO_RESULT  : ++m.errorSummary.malformedReplyDetails.finalHasActionNoResult; break;
						     case FINAL_HAS_ACTION_WITH_RESULT: ++m.errorSummary.malformedReplyDetails.finalHasActionHasResult; break;
						     case FINAL_RESPONSE_EMPTY        : ++m.errorSummary.malformedReplyDetails.finalEmpty; break;
						     case FINAL_RESPONSE_NOT_JSON     : ++m.errorSummary.malformedReplyDetails.finalNotJson; break;
						     default:break;
						   }
					   }
					   
					   // The same reasons list is also tallied code by code, so a 404 counted
					   // above also appears in returnCodes.
					   m.returnCodes.countCodes( ctx.scanSummary.reasons );
					   m.failover.update( ctx.scanSummary.stats );
			}
			if( ctx.mindInfo != null ) {
				ScanTelemetry dm = stats.mivonix;
			   dm.queries                             += ctx.mindInfo.bytesScanned;
			   dm.timeouts                            += ctx.mindInfo.filesScanned;
			   dm.errors                              += ctx.mindInfo.threatsFound;
			   dm.socketTimeoutExceptions             += ctx.mindInfo.retryCount;
			   dm.socketExceptions                    += ctx.mindInfo.redirectCount;
			   dm.endOfFileExceptions                 += ctx.mindInfo.errorCount;
			   dm.keyManagementExceptions             += ctx.mindInfo.timeoutCount;
			   dm.noSuchAlgorithmExceptions           += ctx.mindInfo.cacheHits;
			   dm.certificateExceptions               += ctx.mindInfo.cacheMisses;
			   dm.nullPointerExceptions               += ctx.mindInfo.fallbackCount;
			   dm.otherExceptions                     += ctx.mindInfo.bytesDownloaded;
			   dm.indexOutOfBoundsExceptions          += ctx.mindInfo.connectCount;
			   dm.mivonixConfigMismatch               += ctx.mindInfo.sslErrorCount;
			   // These four fields describe one response and are replaced, not summed; the values
			   // from the last call with a non-empty detail are kept.
			   if( ctx.mindInfo.detail != null && !ctx.mindInfo.detail.isEmpty() ) {
				   dm.authType = ctx.mindInfo.statusCode;
				   dm.transactionId = ctx.mindInfo.hostname;
				   dm.services = ctx.mindInfo.detail;
				   dm.responseSize = ctx.mindInfo.elapsedMs;
			   }
			   // Each HTTP code raises at most one counter: -1 is skipped, 200, 400, 401, 403 and
			   // 429 have their own, 500 to 599 such as 503 go to code5xx, and anything else, such
			   // as 302 or 404, goes to codeOther.
			   for( Integer c : (ArrayList<Integer>) ctx.mindInfo.httpCodes ) {
				   switch( c ) {
				     case -1 : break;
				     case 200: ++dm.code200; break;
				     case 400: ++dm.code400; break;
				     case 401: ++dm.code401; break;
				     case 403: ++dm.code403; break;
				     case 429: ++dm.code429; break;
				     default:
  				     if( c >= 500 & c <= 599 )
  				        ++dm.code5xx;
                 else
        			     ++dm.codeOther;
				   }
			   }
			}
			
			// scanType picks exactly one verdict counter; values not listed count nothing.
			ScanVerdicts vv = stats.scanVerdicts;
			switch( ctx.scanType ) {
			   case CACHE_CLEAN:             ++vv.cacheClean; break;
			   case CACHE_101:               ++vv.cache101; break;
			   case CACHE_NODETECTION:       ++vv.cacheNoDetection; break;
			   case CACHE_DETECTION:         ++vv.cacheDetection; break;
			   case KARMA_CLEAN:             ++vv.karmaClean; break;
			   case KARMA_101:               ++vv.karma101; break;
			   case KARMA_DETECTION:         ++vv.karmaDetection; break;
			   case MIND_DETECTION:          ++vv.mindDetection; break;
			   case MIND_CLEAN:              ++vv.mindNoDetection; break;
			   case MIND_TOO_LARGE:          ++vv.mindTooLarge; break;
			   case MIND_IDLE_SIZE_EXCEEDED: ++vv.mindIdleSizeExceeded; break;
			}
			
			if( ctx.errorMessage != null )
			   switch( ctx.errorMessage.toUpperCase( Locale.US ) ) {
			     case "PE"   : 
			     case "JAR"  :
			     case "APK"  :
			     case "PNG"  : 
			     case "GIF"  : 
			     case "JPEG" : 
			     case "FLASH": 
			     case "ELF"  :
			     case "JAVA" :
			     case "PDF"  : 
			     case "EICAR": 
			     case "MEDIA_FTYP":
			     default:
			   }
		
		// Every recorded scan rewrites the whole report unless a snapshot is pending, in which
		// case endSnapshot writes it later.
		if( !this.snapshotPending ) {
			// Serialize live stats
	        TelemetryReport sserialize = stats;
	        UltralightSettings settings = UltralightSettings.getInstance();
	        try {
	        	settings.putEncryptedString( "ULSETT_z28", sserialize.toJson().toString( 4 ) );
	        } catch( JSONException ex ) {
	        	ex.printStackTrace();
	        }
		}
	}
	/**
	 * Sorts one cache age, in milliseconds, into the interval histogram; each bound is the hour
	 * figure from the comment below times 3,600,000, so 28 h is 100,800,000 ms.
	 */
	public final synchronized void recordAge( long age )
	{
		if( !this.enabled )
			return;
		final TelemetryReport stats = this.stats;
		
		// Interval histogram (bucket bounds 28h, 52h, 76h, 124h, 172h)
			IntervalHistogram ah = stats.intervalHist;
			// Example: an age of 200,000,000 ms, about 55.6 h, is not below 187,200,000 but is
			// below 273,600,000, so it lands in bucket52; negative ages land in bucket0 and
			// anything from 172 h up in bucket172.
			if( age < 100800000L )
				++ah.bucket0;
			else if( age < 187200000L )          ++ah.bucket28;
			else if( age < 273600000L )          ++ah.bucket52;
			else if( age < 446400000L )          ++ah.bucket76;
			else if( age < 619200000L )          ++ah.bucket124;
			else                                   ++ah.bucket172;
		
		// Same write rule as recordScan: skipped while a snapshot is pending.
		if( !this.snapshotPending ) {
			// Serialize live stats
	        TelemetryReport sserialize = stats;
	        UltralightSettings settings = UltralightSettings.getInstance();
	        try {
	        	settings.putEncryptedString( "ULSETT_z28", sserialize.toJson().toString( 4 ) );
	        } catch( JSONException ex ) {
	        	ex.printStackTrace();
	        }
		}
	}

	/**
	 * Reacts only to "ULSETT_a5", and newValue must be a Boolean because the cast unboxes it. The
	 * report and the enabled flag change together inside one lock, so the synchronized record
	 * methods never see enabled true with a null report.
	 */
	@Override
	public final void settingChanged( String areaId, Object newValue )
    {
    	if( "ULSETT_a5".equals( areaId ) == false )
    		return;
		boolean enabled = (boolean)newValue;
		synchronized( this ) {
			if( !enabled ) {
    			// Dropping the report here is why every record method checks enabled before
    			// touching stats.
    			this.stats = null;
				final UltralightSettings settings = UltralightSettings.getInstance();
				// The copy stored under "ULSETT_z28" is overwritten with an empty string, so no
				// serialized counts remain there after disabling.
				settings.putEncryptedString( "ULSETT_z28", "" );
    		}
			else
    			this.stats = TelemetryReport.restore();
			
			this.enabled = enabled;
		}
    }
	
}
