/*
 * Accumulates the outcome of one or more scan calls: each record call adds to the call and byte
 * totals and sorts its result code into a list of success sizes, an error count or a list of other
 * codes.
 */
package app.telemetry;

import java.util.ArrayList;

import net.dorlenia.ScanSettingsListener;

public final class ScanRecord
{
	public enum ScanSource{ FILESCAN, URLSCAN }
	
	public ScanSource source;
	public long totalBytes;
	public long callCount;
	public long nonZeroCount;
	public long errorCount;
	public ScanSettingsListener.ScanResult2 digest = new ScanSettingsListener.ScanResult2();

    public final ArrayList /*<Integer>*/ codes = new ArrayList();
    public final ArrayList /*<Long>*/ sizes = new ArrayList();

    public ScanRecord( long numBytes, long bytes, int code )
    {
    	this.record( numBytes, bytes, code );
    }
    
    /**
     * Example: record(512, 1024, 0) adds 512 to sizes; code -1 raises nonZeroCount and errorCount;
     * code 404 raises nonZeroCount and appends 404 to codes.
     */
    public final void record( long numBytes, long bytes, int code )
    {
    	++callCount;
    	totalBytes += bytes;
    	if( code == 0 )
    		sizes.add( numBytes );
    	else {
    		++nonZeroCount;
    		if( code == -1 )
    			++errorCount;
    		else
    			codes.add( code );
    	}
    }
}
