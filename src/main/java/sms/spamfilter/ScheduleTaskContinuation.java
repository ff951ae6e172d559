/*
 * Suspend lambda that schedules the message filter task unless one is already pending. invoke
 * creates a fresh instance through create and runs invokeSuspend at once. That builds a task
 * snapshot from the executor's filterTaskFactory, asks the job store through hasPendingTask, and
 * then either logs or schedules. It never suspends and returns Unit.
 */
package sms.spamfilter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.task2.TaskSnapshot;
import kotlinx.coroutines.CoroutineScope;

import com.peltara.shaded.slf4j.Logger;

import scheduler.api.JobStoreProvider;

@DebugMetadata(c = "com.telteno.spamtextprotection.internal.MsgFilterTaskExecutorImpl$scheduleTask$1", f = "MsgFilterTaskScheduler.kt", l = {},  m = "invokeSuspend")
public final class ScheduleTaskContinuation extends SuspendLambda implements Function2 {

    public final MsgFilterTaskExecutorImpl owner;

    public ScheduleTaskContinuation(MsgFilterTaskExecutorImpl executor, Continuation<? super ScheduleTaskContinuation> continuation) {
        super(2, (Continuation) continuation);
        owner = executor;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new ScheduleTaskContinuation(owner, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope argument is cast but kept nowhere, because the new instance needs only the
        // owner.
        return ((ScheduleTaskContinuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendedOrResult = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MsgFilterTaskExecutorImpl msgFilterTask = owner;
        SpamTextTaskFactory filterTaskFactory = msgFilterTask.filterTaskFactory;
        TaskSnapshot filterTaskSnapshot = filterTaskFactory.createFilterTask();
        JobStoreProvider taskScheduler = msgFilterTask.taskSchedulerAccessor;
        // The check and the scheduling make separate get() calls on the accessor, and both use the
        // snapshot from this one createFilterTask call.
        boolean isPending = taskScheduler.get().hasPendingTask(filterTaskSnapshot);
        Logger logger = msgFilterTask.logger;
        if (isPending) {
            logger.info("SpamText-Message-Filter-Scheduler FilterSpamTask pending task running");
        } else {
            logger.info("SpamText-Message-Filter-Scheduler FilterSpamTask task scheduled");
            // Scheduling happens only when hasPendingTask reported nothing, so a run while a task
            // is pending does not add another.
            taskScheduler.get().scheduleTask(filterTaskSnapshot);
        }
        return Unit.INSTANCE;
    }
}
