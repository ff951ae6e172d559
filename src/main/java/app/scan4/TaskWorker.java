/*
 * Runs queued tasks one at a time on its own named thread: enqueue adds to a blocking queue, and
 * run takes each task and calls onTaskStarted, handleMessage and onTaskEnded, keeping the host
 * service in the foreground while work remains. Cancelling drops a queued task, saving it with
 * result code 103, or asks the running task to cancel. launch must be called once to start the
 * thread; release cancels everything and interrupts it.
 */
package app.scan4;

import android.app.Notification;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

import app.data.ScanDataSource;
import app.scan.ForegroundServiceHelper;
import app.service.ForegroundNotifier;
import com.telteno.ufo.UltralightSettings;
import com.telteno.ufo.contentprovider.ScanDataManager;

// Base class for worker threads which process tasks from a queue.
public abstract class TaskWorker implements Runnable
{
	public final Thread thread;
	public final LinkedBlockingQueue<Task2> queue;
	public Task2 current;
	public final ForegroundNotifier service;
	public final ScanDataSource repository;
	/**
	 * Set by cancellation so run skips handleMessage for a task just taken; cleared at the top of
	 * each loop and by enqueue.
	 */
	public boolean stopping;
	/**
	 * Whether this worker holds one of the notifier's foreground counts.
	 */
	public boolean foreground;

	public TaskWorker(
			ForegroundNotifier service,
			String name,
			ScanDataManager repository)
	{
		this.current = null;
		this.stopping = false;
		this.service = service;
		this.repository = repository;
		this.foreground = false;
		this.queue = new LinkedBlockingQueue<Task2>();
		this.thread = new Thread(this);
		this.thread.setName(name);
	}

	public abstract void onStop();
	public abstract void onTaskEnded(Task2 task);
	public abstract void onTaskStarted(Task2 task);
	public abstract void handleMessage(Task2 task);

	public final void cancelById(long taskId)
	{
		this.thread.getId();

		// Remove from queue
		Iterator<Task2> it = this.queue.iterator();
		// A queued task is removed before it starts and saved as completed with code 103; the
		// search stops at the first id match.
		while (it.hasNext()) {
			Task2 job = (Task2) it.next();
			if (job.id == taskId) {
				it.remove();
				job.resultCode = 103;
				job.state = Task2.TaskState.COMPLETED;
				job.finishTime = System.currentTimeMillis();
				((ScanDataManager) this.repository).saveJob(job);
				return;
			}
		}

		// If not in queue, but current, then stop the current task
		if (this.current != null && this.current.id == taskId) {
			synchronized (this) {
			this.stopping = true;
			}

			this.onStop();			

			if (this.current != null) {
				this.current.cancel();
				this.current.resultCode = 103;
			}

			((ScanDataManager) this.repository).saveJob(this.current);
		}
	}

	public final void cancelAll()
	{
		// Flush current queue
		Iterator<Task2> it = this.queue.iterator();
		while (it.hasNext()) {
			Task2 queueItem = (Task2) it.next();
			queueItem.resultCode = 103;
			queueItem.state = Task2.TaskState.COMPLETED;
			queueItem.finishTime = System.currentTimeMillis();
			((ScanDataManager) this.repository).saveJob(queueItem);
			it.remove();
		}

		this.queue.clear();

		synchronized (this) {
			this.stopping = true;
		}

		this.onStop();

		if (this.current != null) {
			this.current.cancel();
			this.current.resultCode = 103;
		}
	}

	// --------------------- Interface Runnable ---------------------

	@Override
	public final void run()
	{
		while (true) {
			this.stopping = false;

			// Remove itself from foreground when not working, and
			// queue is empty.
			if (this.foreground && this.queue.size() == 0) {
				ForegroundNotifier notifier = this.service;
				synchronized (notifier) {
					if (!UltralightSettings.getInstance().getBoolean("ULSETT_z33")) {
						int count = notifier.foregroundCount;
						if (count > 0) {
							count--;
							notifier.foregroundCount = count;
							if (count == 0) {
								if (notifier.pendingShutdown) {
									notifier.pendingShutdown = false;
									notifier.shutdown();
								} else {
									notifier.host.callStopForeground(true);
								}
							}
						}
					}
				}
				this.foreground = false;
			}

			// An interrupt from release ends the loop here or inside take.
			if (Thread.currentThread().isInterrupted()) {
				break;
			}

			long workerId = this.thread.getId();

			// Take value from queue
			try {
				this.current = (Task2) this.queue.take();
			} catch (InterruptedException interruptedExcept) {
				Thread.currentThread().interrupt();
				break;
			}

			// Taking work while not in foreground raises foregroundCount by one and starts
			// foreground with notification id 342424.
			if (!this.foreground) {
				ForegroundNotifier notifier = this.service;
				synchronized (notifier) {
					if (!UltralightSettings.getInstance().getBoolean("ULSETT_z33")) {
						Notification notification = notifier.buildNotification(notifier.title, notifier.text);
						notifier.foregroundCount++;
						ForegroundServiceHelper.startForegroundSafely(notifier.context, notifier.host, 342424, notification);
					}
				}
				this.foreground = true;
			}

			this.onTaskStarted(this.current);

			// A cancel arriving between take and this check skips handleMessage, but onTaskEnded
			// still runs.
			synchronized (this) {
				if (this.stopping) {
					this.onTaskEnded(this.current);
					continue;
				}
			}

			this.handleMessage(this.current);
			this.onTaskEnded(this.current);

			synchronized (this) {
				this.current = null;
			}
		}
	}

	public final void launch()
	{
		long taskId = this.thread.getId();
		this.thread.start();
	}

	/**
	 * Cancels every task and ends the worker thread.
	 */
	public final void release()
	{
		cancelAll();
		this.thread.interrupt();
	}

	public final void enqueue(Task2 task)
	{
		// Clearing stopping lets a task added after a cancel run normally.
		this.queue.add(task);
		synchronized (this) {
			this.stopping = false;
		}
	}

	public final boolean isIdle()
	{
		synchronized (this) {
			// Idle means nothing queued and no task running, read under the same lock that clears
			// current.
			return this.queue.peek() == null && this.current == null;
		}
	}
}
