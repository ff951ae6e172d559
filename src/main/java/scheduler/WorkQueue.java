/*
 * Fixed-size, lock-free ring buffer of ScheduledTask. Tasks are added at producerIndex and removed
 * either at consumerIndex or from a chosen slot. blockingTasksInBuffer counts queued tasks whose
 * context mode is 1: tryAddLast raises it and whichever poll removes such a task lowers it. Both
 * indices grow without bound and are masked with 127, and slots are claimed with compare-and-set,
 * so a slot already emptied by pollIfBlocking is skipped by poll.
 */
package scheduler;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class WorkQueue {
   public static final AtomicReferenceFieldUpdater lastScheduledTaskUpdater;
   public static final AtomicIntegerFieldUpdater producerIndexUpdater;
   public static final AtomicIntegerFieldUpdater consumerIndexUpdater;
   public static final AtomicIntegerFieldUpdater blockingTasksUpdater;
   private volatile int blockingTasksInBuffer;
   private volatile int consumerIndex;
   // Ring buffer of 128 slots; indices are masked with 127.
   public final AtomicReferenceArray<ScheduledTask> buffer = new AtomicReferenceArray<>(128);
   private volatile Object lastScheduledTask;
   private volatile int producerIndex;

   static {
      lastScheduledTaskUpdater = AtomicReferenceFieldUpdater.newUpdater(WorkQueue.class, Object.class, "lastScheduledTask");
      producerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "producerIndex");
      consumerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "consumerIndex");
      blockingTasksUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "blockingTasksInBuffer");
   }

   /**
    * Removes the task at a slot only when its blocking status matches the flag. It returns null
    * for an empty slot, a mismatch or a lost race.
    */
   public final ScheduledTask pollIfBlocking(int index, boolean blocking) {
      index &= 127;
      AtomicReferenceArray buffer = this.buffer;
      ScheduledTask task = (ScheduledTask)buffer.get(index);
      if (task != null) {
         boolean isBlocking;
         if (task.taskContext.taskMode() == 1) {
            isBlocking = true;
         } else {
            isBlocking = false;
         }

         if (isBlocking == blocking) {
            // The compare-and-set is retried only while the slot still holds the same task; once
            // another thread has taken it, the method gives up.
            do {
               if (buffer.compareAndSet(index, task, (Object)null)) {
                  if (blocking) {
                     blockingTasksUpdater.decrementAndGet(this);
                  }

                  return task;
               }
            } while (buffer.get(index) == task);

            return null;
         }
      }

      return null;
   }

   public final ScheduledTask poll() {
      while(true) {
         int consumer = consumerIndexUpdater.get(this);
         // Equal indices mean the queue is empty; int subtraction keeps this right after the
         // indices overflow.
         if (consumer - producerIndexUpdater.get(this) == 0) {
            return null;
         }

         int index = consumer & 127;
         // Claiming the index first gives one consumer sole ownership of the slot. A null slot was
         // already taken by pollIfBlocking, so the loop moves on to the next index.
         if (consumerIndexUpdater.compareAndSet(this, consumer, consumer + 1)) {
            ScheduledTask task = this.buffer.getAndSet(index, null);
            if (task == null) {
               continue;
            }

            if (task.taskContext.taskMode() == 1) {
               blockingTasksUpdater.decrementAndGet(this);
            }

            return task;
         }
      }
   }

   public final ScheduledTask tryAddLast(ScheduledTask task) {
      // The queue counts as full at 127 outstanding tasks, for example producer 130 and consumer
      // 3. A full queue returns the task unchanged, while null means it was accepted.
      if (producerIndexUpdater.get(this) - consumerIndexUpdater.get(this) == 127) {
         return task;
      } else {
         if (task.taskContext.taskMode() == 1) {
            blockingTasksUpdater.incrementAndGet(this);
         }

         int index = producerIndexUpdater.get(this) & 127;

         AtomicReferenceArray<ScheduledTask> buffer;
         while(true) {
            buffer = this.buffer;
            // A consumer may have advanced consumerIndex without yet clearing the slot, so this
            // waits, yielding, until the slot is null.
            if (buffer.get(index) == null) {
               break;
            }

            Thread.yield();
         }

         // The slot is written before producerIndex is advanced, so poll only reaches slots that
         // already hold their task.
         buffer.lazySet(index, task);
         producerIndexUpdater.incrementAndGet(this);
         return null;
      }
   }
}
