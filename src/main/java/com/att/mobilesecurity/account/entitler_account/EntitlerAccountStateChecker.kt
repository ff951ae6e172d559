/*
 * Keeps scheduler tasks in step with the provisioning state and turns entitlement events into
 * published account states. Calling execute() with no arguments watches a PENDING flag: while it
 * is true a persisted checker task is scheduled once, and when it turns false that task is deleted
 * and the shared subscription cleared. The same call also sets up a daily periodic task. When the
 * scheduler runs a task, execute(ExecutionParams) picks a branch by task id and adds a stream to
 * the shared subscription, and entitlement events from the checker branch reach
 * publishEntitlementState.
 */
package com.att.mobilesecurity.account.entitler_account

import android.content.Context
import android.os.Build
import account2.AccountSettings.DeviceState
import account2.AccountSettingsProvider
import app.account3.AccountActions
import app.account3.AccountComponent
import app.account3.AccountObservables
import app.account3.AccountSettingsFlagReader
import app.account3.AccountSettingsSelector
import app.account3.AccountStateErrorAction
import app.account3.AccountStateFinalizer
import app.account3.AccountStateRefresher
import app.account3.CallbackDispatcher
import app.account3.ProvisioningStateEvaluator
import app.device2.SdkVersion
import app.di.components.ServiceLocator
import app.entitlement4.EntitlementPolicy
import app.entitlement4.EntitlementStateListener
import app.init2.Callback
import app.sytara.error.AuthListener
import app.premium.transition.ProtectionController
import app.subscription2.CompositeSubscription
import app.subscription2.Subscriptions
import entitlement2.AccountStateBase
import entitlement2.AccountStateImpl
import entitlement2.EntitlementState
import entitlement2.EntitlementStateImpl
import com.peltara.shaded.slf4j.LoggerFactory
import premium.provisioning.ProvisioningStateProvider
import premium.provisioning.TransitionState
import provisioning.Refreshable
import rx.Observable
import rx.Scheduler
import scheduler.api.JobStoreProvider
import scheduler.api.RetryResult
import scheduler.api.TaskExecutor
import scheduler.api.TaskExecutorFactory
import scheduler.params.ExecutionParams
import app.task2.TaskInfo
import util.placeholder.Placeholder

/**
 * Watches the provisioning state and schedules the entitler account state checks while it is pending.
 */
class  EntitlerAccountStateChecker(
    private val acronSchedulerAccessor: JobStoreProvider,
    private val taskInfoBuildWrapper: Placeholder,
    private val entitlerAccountStateWrapper: AccountObservables,
    private val provisioningStateProvider: ProvisioningStateProvider,
    private val transitioningStateFailedEventPublisher: Refreshable,
    private val backgroundScheduler: Scheduler,
    private val accountUtils: EntitlementPolicy,
    private val accountUpdateManager: EntitlementStateListener,
    private val androidVersionUtils: SdkVersion,
    private val account: AccountSettingsProvider,
    private val onboardingSytaraErrorEventHandler: AuthListener,
    private val provisioningStateStore: ProtectionController,
    private val entitlerAccountStateStore: AccountActions,

    ) : Callback, TaskExecutor {
    val logger =
        LoggerFactory.getLogger(EntitlerAccountStateChecker::class.java.name)
    /**
     * Shared by every stream added in execute(ExecutionParams) and publishEntitlementState; those
     * calls dereference it with !!, so they require it to be non-null when they run.
     */
    var subscription: CompositeSubscription? = Subscriptions.EMPTY

    /**
     * The daily task repeats every ONE_DAY_INTERVAL_MILLIS (86,400,000 ms) and is handed to
     * replace, unlike the checker task, which is only scheduled after isScheduled reports false.
     */
    fun scheduleDailyCheckin() {
        val schedulerAccessor = acronSchedulerAccessor.get()
        val taskInfoBuilder = TaskInfo.Builder(
            EntitlerAccountStateCheckerTaskExecutorFactory::class.java,
            DAILY_ENTITLER_CHECKIN_TASK_ID
        )

        taskInfoBuilder.setPeriod(ONE_DAY_INTERVAL_MILLIS.toLong())
        taskInfoBuilder.persisted = true
        schedulerAccessor.replace(taskInfoBuilder.build())
    }

    /**
     * An already unsubscribed subscription is left in place, not nulled; only a live one is
     * unsubscribed and then dropped.
     */
    private fun clearSubscription() {
        if (subscription != null && !subscription!!.isUnsubscribed) {
            subscription!!.unsubscribe()
            subscription = null
        }
    }

    /**
     * Because of distinctUntilChanged, only changes of the PENDING flag reach the handler, so
     * repeated PENDING emissions do not rebuild or reschedule the checker task.
     */
    override fun execute() {
        observePendingState()
            .distinctUntilChanged()
            .subscribeOn(backgroundScheduler)
            .subscribe {
                if (it) {
                        val transBuilder = TaskInfo.Builder(
                            EntitlerAccountStateCheckerTaskExecutorFactory::class.java,
                            TASK_ID_ENTITLEMENT_ACCOUNT_CHECKER
                        )
                        // The delay value passed here is EXP_BACKOFF_MILLIS, 3600 × 1000 =
                        // 3,600,000 ms.
                        transBuilder.setBackoffCriteria(0x1, EXP_BACKOFF_MILLIS.toLong(), true)
                        transBuilder.networkType = 0x1
                        transBuilder.persisted = true
                        // The task waits at least INITIAL_DELAY_MILLIS, 5 × 60 × 1000 = 300,000
                        // ms, before it can run.
                        transBuilder.minLatency = INITIAL_DELAY_MILLIS.toLong()
                        transBuilder.hasFlex = true

                        // The deadline is set only when isSdkAbove(R) returns true. It is
                        // extendedDelayMillis, 300,000 + 60,000 = 360,000 ms, which is one minute
                        // after the minimum latency.
                        if (androidVersionUtils.isSdkAbove(Build.VERSION_CODES.R)) {
                            transBuilder.setOverrideDeadline2(extendedDelayMillis.toLong())
                        }
                        val taskInfo = transBuilder.build()
                        // Checking first keeps a change back to PENDING from scheduling a second
                        // copy of a task that is already stored.
                        val taskSaved = acronSchedulerAccessor.get().isScheduled(taskInfo)
                        if (!taskSaved) {
                            logger.info("Prov-Timer Started with task Id : {TASK_ID_ENTITLEMENT_ACCOUNT_CHECKER}")
                            acronSchedulerAccessor.get().schedule(taskInfo)
                        }

                } else {
                    // Leaving PENDING deletes the checker task by id and ends the streams that the
                    // scheduled runs added to the shared subscription.
                    logger.info("Prov-Timer cancelScheduledTask with task Id : {TASK_ID_ENTITLEMENT_ACCOUNT_CHECKER}")
                    acronSchedulerAccessor.get().deleteById(TASK_ID_ENTITLEMENT_ACCOUNT_CHECKER)
                    clearSubscription()
                }
            }


        // Runs on every execute() call, whatever the provisioning state is.
        scheduleDailyCheckin()
    }

    /**
     * Each provisioning state yields true only when its transitionState is PENDING.
     */
    private fun observePendingState(): Observable<Boolean> {
        return provisioningStateProvider.observe()
            .F { p -> p.transitionState == TransitionState.PENDING }
    }

    /**
     * Both branches return SUCCESS at once; the actual work happens later in the subscriptions
     * they add.
     */
    override fun execute(executionParams: ExecutionParams): RetryResult {

        // Only the daily id takes this branch. Any other id, including
        // TASK_ID_ENTITLEMENT_ACCOUNT_CHECKER, takes the entitlement branch.
        if (executionParams.taskId == DAILY_ENTITLER_CHECKIN_TASK_ID) {
            subscription!!.add(
                account.observeSettings()
                    .X(1)
                    .x(AccountSettingsSelector)
                    .z(AccountSettingsFlagReader(this))
                    .V(backgroundScheduler)
                    .U(AccountStateRefresher(this), AccountStateErrorAction(this))
            )
        } else {
            // Entitlement events are followed only once the PENDING flag has become true. Each
            // event is published with isUserSubscribed set to true, and CallbackDispatcher
            // receives this checker as the second handler.
            subscription!!.add(
                observePendingState()
                    .filter { p -> p }
                    .distinctUntilChanged()
                    .flatMap { _ ->
                        entitlerAccountStateWrapper.observeEvents()
                    }
                    .V(backgroundScheduler)
                    .U(
                        { f: EntitlementState? ->
                            // Account State should never be null but in case it is, we default to DISABLED.
                            publishEntitlementState(f, true)
                        },
                        CallbackDispatcher(this)
                    )
            )
        }

        return RetryResult.SUCCESS
    }

    /**
     * The scheduler gets the checker that AccountComponent supplies through ServiceLocator, not a
     * newly built instance.
     */
    protected class EntitlerAccountStateCheckerTaskExecutorFactory :
        TaskExecutorFactory {
        override fun createTaskExecutor(applicationContext: Context): TaskExecutor {
            return ServiceLocator.getComponent(AccountComponent::class.java)
                .getEntitlerAccountStateChecker()
        }
    }

    fun publishEntitlementState(
        f: EntitlementState?,
        isUserSubscribed: Boolean
    ) {
        // Account State should never be null but in case it is, we default to DISABLED.
        val state = f ?: run {
            // The substitute state also sets expiration, revision and timestamp to -1 and has an
            // empty list.
            val accountState: AccountStateBase = AccountStateImpl.builder()
                .setCategory(
                    DeviceState.DISABLED.toString()
                ).setSku(DeviceState.DISABLED.toString()).setExpiration(-1)
                .setRevision(-1).setTimestamp(-1).build()

            EntitlementStateImpl(accountState, emptyList())
        }

        state.toString()
        // Provisioning state is observed again here. ProvisioningStateEvaluator and
        // AccountStateFinalizer both receive the resolved state, and the finalizer also receives
        // isUserSubscribed.
        subscription!!.add(
            provisioningStateProvider.observe()
                .X(1)
                .x { it.transitionState == TransitionState.PENDING }
                .F(ProvisioningStateEvaluator(this, state))
                .T(
                    AccountStateFinalizer(this, state, isUserSubscribed)
                )
        )

    }

    companion object {
        // Paramters used to set back off and schedule task.
        private const val INITIAL_DELAY_MILLIS = 5 * 60 * 1000
        /**
         * Used only to derive extendedDelayMillis.
         */
        private const val BACK_OFF_MILLIS = 1 * 60 * 1000

        private const val EXP_BACKOFF_MILLIS = 3600 * 1000
        private val extendedDelayMillis = INITIAL_DELAY_MILLIS + BACK_OFF_MILLIS
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000, which fits in an Int before it is widened with toLong
         * for setPeriod.
         */
        private const val ONE_DAY_INTERVAL_MILLIS = 24 * 60 * 60 * 1000

        /**
         * The two ids separate the branches of execute(ExecutionParams) and identify the checker
         * task for isScheduled and deleteById.
         */
        private const val TASK_ID_ENTITLEMENT_ACCOUNT_CHECKER = "EntitlerAccountStateChecker.TASK_ID"
        private const val DAILY_ENTITLER_CHECKIN_TASK_ID =
            "EntitlerAccountStateChecker.DAILY_ENTITLER_CHECKIN_TASK_ID"
    }
}
