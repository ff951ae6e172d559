/*
 * Sums per-scan network and cache counters across calls to accumulate, while the elapsed time,
 * status code and detail text keep only the latest call's values. The constructor is the first
 * accumulate call, made on fields that start at zero, an empty hostname and a status code of -1.
 */
package app.telemetry;

import java.util.ArrayList;

public final class ScanResult2 {
	  public final ArrayList /*<Integer>*/ httpCodes = new ArrayList();
	  public long bytesScanned;
	  public long filesScanned;
	  public long threatsFound;
	  public long retryCount;
	  public long errorCount;
	  public long timeoutCount;
	  public long cacheHits;
	  public long cacheMisses;
	  public long redirectCount;
	  public long fallbackCount;
	  public long bytesDownloaded;
	  public long connectCount;
	  public long sslErrorCount;
	  public long elapsedMs = 0;
	  public String hostname="";
	  public long statusCode=-1;
	  public String detail="";
	  public ScanResult2(
	    ArrayList /*<Integer>*/ httpCodes,
	    long b, long f, long t, long r, long e,
	    long to, long ch, long fb, long db, long cc, long sc,
	    long elapsed, String host, long stats, String dtl
	  ) {
	    accumulate(httpCodes, b, f, t, r, e, to, ch, fb, db, cc, sc, elapsed, host, stats, dtl);
	  }

	  // accumulate additional results
	  public final void accumulate(
	    ArrayList /*<Integer>*/ httpCodes,
	    long b, long f, long t, long r, long e,
	    long to, long ch, long fb, long db, long cc, long sc,
	    long elapsed, String host, long stats, String dtl
	  ) {
	    // A null code list is skipped; otherwise its codes are appended, so repeats across calls
	    // are all kept.
	    if (httpCodes != null) this.httpCodes.addAll(httpCodes);
	    this.bytesScanned += b;
	    this.filesScanned += f;
	    this.threatsFound += t;
	    this.retryCount += r;
	    this.redirectCount = this.redirectCount;
	    this.errorCount += e;
	    this.timeoutCount += to;
	    this.cacheHits += ch;
	    this.cacheMisses = this.cacheMisses;
	    this.fallbackCount += fb;
	    this.bytesDownloaded += db;
	    this.connectCount += cc;
	    this.sslErrorCount += sc;
	    // These three are overwritten, not summed: the last call wins, even when it passes 0 or an
	    // empty detail.
	    this.elapsedMs = elapsed;
	    this.statusCode = stats;
	    this.detail = dtl;
	    if (dtl!=null && !dtl.isEmpty()){
	      // The hostname is the text after the last " :: ", so a detail of "a :: b :: h" gives
	      // "h"; a detail without that separator leaves the previous hostname in place.
	      int idx = this.detail.lastIndexOf(" :: ");
	      if (idx!=-1) this.hostname = this.detail.substring(idx + 4);
	    }
	    // The host argument is used only while no hostname has been set, so once a hostname is
	    // found later host values are ignored.
	    if (this.hostname==null || this.hostname.isEmpty()) this.hostname=host;
	  } // end accumulate
	} // end class ScanResult2
