/*
 * Base for zip entry records, keeping a timestamp that starts at -1, the record buffers, and a
 * converter from packed MS-DOS date-time values to Date.
 */
package zip.extra;

import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Date;

public abstract class ZipEntryExtra
{
	public long timestamp;
	public ByteBuffer data;
	public ByteBuffer localData;

	public ZipEntryExtra()
	{
		timestamp = -1;
	}

	public static Date dosToJavaTime(long dosTime)
	{
		Calendar cal = Calendar.getInstance();

		// Calendar.MONTH starts at 0.
		cal.set(Calendar.YEAR, (int)((dosTime >> 25) & 0x7f) + 1980);
		cal.set(Calendar.MONTH, (int)((dosTime >> 21) & 0x0f) - 1);
		cal.set(Calendar.DATE, (int)((dosTime >> 16) & 0x1f));
		cal.set(Calendar.HOUR_OF_DAY, (int)((dosTime >> 11) & 0x1f));
		cal.set(Calendar.MINUTE, (int)((dosTime >> 5) & 0x3f));
		// Seconds are stored in 2-second units in the low 5 bits; shifting left once and masking
		// with 0x3e doubles them, so field value 7 gives 14 seconds.
		cal.set(Calendar.SECOND, (int)((dosTime << 1) & 0x3e));
		cal.set(Calendar.MILLISECOND, 0);

		return cal.getTime();
	}
	
	/** @return the first int of the record buffer. */
	public final int getDataInt()
	{
		return data.getInt(0);
	}
}
