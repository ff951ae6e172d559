/*
 * Tallies how often each integer code occurs, in a SparseArray from code to count. countCodes adds
 * a raw list, merge folds in another counter, and toJson and fromJson convert to and from a JSON
 * object whose keys are the codes written as decimal strings.
 */
package app.telemetry;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class CodeCounter
{
	public final SparseArray<Long> counts = new SparseArray<Long>();

	public void merge( CodeCounter other )
	{
		final int size = other.counts.size();
		for( int i=0;i<size;++i ) {
			final int code = other.counts.keyAt( i );
			final long count = other.counts.valueAt( i );
			// A code missing here starts at 0, so merging {404:2} into {404:1} gives {404:3}.
			this.counts.put( code, this.counts.get( code, 0L ) + count );
		}
	}
	
	public JSONObject toJson() throws JSONException
	{
		JSONObject jo = new JSONObject();
		{
			final SparseArray<Long> counts = this.counts;
			final int size = counts.size();
			for( int i=0;i<size;++i )
				jo.put( String.valueOf( counts.keyAt( i ) ), counts.valueAt( i ) );
		}
		return jo;
	}

	public void countCodes( ArrayList/*<Integer>*/ codes )
	{
		for( Integer i : (ArrayList<Integer>) codes ) {
			final int code = i;
			// -1 entries are never counted: [404, -1, 404] sets 404 to 2 and adds no entry for -1.
			if( code == -1 )
				continue;
			
			this.counts.put( code, this.counts.get( code, 0L ) + 1 );
		}
	}

	public void fromJson( JSONObject jo ) throws JSONException
	{
		final SparseArray<Long> counts = this.counts;
		counts.clear();
		
		final Iterator<String> keys = jo.keys();
		while( keys.hasNext() ) {
			String key;
			// An entry whose key is not an integer, or whose value cannot be read as a long, is
			// dropped and loading goes on with the next key.
			try {
				key = keys.next();
				final long count = jo.getLong( key );
				counts.put( Integer.parseInt( key ), count );
			} catch( Exception ex ) {
				continue;
			}
		}
	}
}
