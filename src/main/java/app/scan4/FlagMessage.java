package app.scan4;

// Request to update a flag value on a job.
public final class FlagMessage extends Task2
{
	public final long id2;
	public final boolean enabled;

	/**
	 * id2 and enabled are passed to updateJobFlag by RemovalWorker.
	 */
	public FlagMessage(long id, long id2, boolean enabled)
	{
		super(id);
		this.id2 = id2;
		this.enabled = enabled;
	}

	@Override
	public void cancel()
	{
	}

	@Override
	public int getType()
	{
		return 553311;
	}
}
