package app.scan4;

// Base class for tasks processed by TaskWorker.
public abstract class Task2
{
	public final long id;
	public TaskState state;
	/**
	 * TaskWorker sets 103 on cancellation; FileScanTask sets 101 for an unusable root.
	 */
	public int resultCode;         // Store result code here.
	public RetryTimer details;
	public boolean stopRequested;
	public long startTime = 0;
	public long finishTime = 0;	// in milliseconds

	public Task2(long id)
	{
		this.id = id;
		// Every task starts NOT_STARTED with result code 0.
		this.state = TaskState.NOT_STARTED;
		this.resultCode = 0;
		this.details = new RetryTimer();
		this.stopRequested = false;
	}

	// Cancel running task.
	public abstract void cancel();
	// Returns task type constant value specific to subclass of Task2
	public abstract int getType();

	public enum TaskState {
		NOT_STARTED,
		IN_PROGRESS,
		CANCELLED,
		COMPLETED,
	}
}
