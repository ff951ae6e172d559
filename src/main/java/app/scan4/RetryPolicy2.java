/*
 * Holds retry delays of 1, 3, 5 and 10 seconds shared from DELAYS; index starts at -1 and lastTime
 * at 0.
 */
package app.scan4;

public final class RetryPolicy2
{
	public static final long[] DELAYS;
	public final long[] delays;    // delay values array
	public int index;
	public long lastTime;

	static {
		DELAYS = new long[]{ 1000, 3000, 5000, 10000 };
	}

	public RetryPolicy2()
	{
		this.delays = RetryPolicy2.DELAYS;
		this.index = -1;
		this.lastTime = 0L;
	}
}
