/*
 * Counts values in fifteen buckets whose lower bounds are 0, then 20 doubling up to 163840.
 * addSizes sorts a list of values into them, merge adds another histogram bucket by bucket, and
 * toJson and fromJson use each lower bound as the JSON key, so one reads back exactly what the
 * other writes.
 */
package app.telemetry;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class SizeHistogram
{
	/**
	 * Each field counts values from the bound in its name up to, but not including, the next
	 * bound; bucket163840 has no upper bound.
	 */
	public long bucket0;
	public long bucket20;
	public long bucket40;
	public long bucket80;
	public long bucket160;
	public long bucket320;
	public long bucket640;
	public long bucket1280;
	public long bucket2560;
	public long bucket5120;
	public long bucket10240;
	public long bucket20480;
	public long bucket40960;
	public long bucket81920;
	public long bucket163840;

	public SizeHistogram()
	{
	}

	/**
	 * The argument is ignored; all buckets start at zero, as with the no-argument constructor.
	 */
	public SizeHistogram( int unused )
	{
	}

	public void merge( SizeHistogram other )
	{
		this.bucket0 += other.bucket0;
		this.bucket20 += other.bucket20;
		this.bucket40 += other.bucket40;
		this.bucket80 += other.bucket80;
		this.bucket160 += other.bucket160;
		this.bucket320 += other.bucket320;
		this.bucket640 += other.bucket640;
		this.bucket1280 += other.bucket1280;
		this.bucket2560 += other.bucket2560;
		this.bucket5120 += other.bucket5120;
		this.bucket10240 += other.bucket10240;
		this.bucket20480 += other.bucket20480;
		this.bucket40960 += other.bucket40960;
		this.bucket81920 += other.bucket81920;
		this.bucket163840 += other.bucket163840;
	}
	
	public JSONObject toJson() throws JSONException
	{
		JSONObject jo = new JSONObject();
		jo.put( "0", this.bucket0 );
		jo.put( "20", this.bucket20 );
		jo.put( "40", this.bucket40 );
		jo.put( "80", this.bucket80 );
		jo.put( "160", this.bucket160 );
		jo.put( "320", this.bucket320 );
		jo.put( "640", this.bucket640 );
		jo.put( "1280", this.bucket1280 );
		jo.put( "2560", this.bucket2560 );
		jo.put( "5120", this.bucket5120 );
		jo.put( "10240", this.bucket10240 );
		jo.put( "20480", this.bucket20480 );
		jo.put( "40960", this.bucket40960 );
		jo.put( "81920", this.bucket81920 );
		jo.put( "163840", this.bucket163840 );
		
		return jo;
	}

	public void addSizes( ArrayList/*<Long>*/ sizes )
	{
		// Each element must be a non-null Long, since it is unboxed to a long.
		for( Long count : (ArrayList<Long>) sizes ) {
			final long s = count;
			
			// The first bound the value is below picks the bucket: 100 fails the tests against 20,
			// 40 and 80 and passes the one against 160, so it lands in bucket80. Negative values
			// land in bucket0, and anything from 163840 up lands in bucket163840.
			if( s < 20 )
				++this.bucket0;
			else if( s < 40 )
				++this.bucket20;
			else if( s < 80 )
				++this.bucket40;
			else if( s < 160 )
				++this.bucket80;
			else if( s < 320 )
				++this.bucket160;
			else if( s < 640 )
				++this.bucket320;
			else if( s < 1280 )
				++this.bucket640;
			else if( s < 2560 )
				++this.bucket1280;
			else if( s < 5120 )
				++this.bucket2560;
			else if( s < 10240 )
				++this.bucket5120;
			else if( s < 20480 )
				++this.bucket10240;
			else if( s < 40960 )
				++this.bucket20480;
			else if( s < 81920 )
				++this.bucket40960;
			else if( s < 163840 )
				++this.bucket81920;
			else
				++this.bucket163840;
		}
	}

	public void fromJson( JSONObject jo ) throws JSONException
	{
		// getLong throws JSONException if any of the fifteen keys is missing or not numeric;
		// buckets assigned before the failing key keep their new values.
		this.bucket0      = jo.getLong( "0" );
		this.bucket20     = jo.getLong( "20" );
		this.bucket40     = jo.getLong( "40" );
		this.bucket80     = jo.getLong( "80" );
		this.bucket160    = jo.getLong( "160" );
		this.bucket320    = jo.getLong( "320" );
		this.bucket640    = jo.getLong( "640" );
		this.bucket1280   = jo.getLong( "1280" );
		this.bucket2560   = jo.getLong( "2560" );
		this.bucket5120   = jo.getLong( "5120" );
		this.bucket10240  = jo.getLong( "10240" );
		this.bucket20480  = jo.getLong( "20480" );
		this.bucket40960  = jo.getLong( "40960" );
		this.bucket81920  = jo.getLong( "81920" );
		this.bucket163840 = jo.getLong( "163840" );
	}
}
