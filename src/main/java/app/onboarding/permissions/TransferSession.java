/*
 * Contract for an SMS check session: start takes an SmsDetail and emits ResourceState updates,
 * while state flows expose the current result, the detail in progress, a boolean flag and the
 * completed analysis.
 */
package app.onboarding.permissions;

import app.errors2.AppError;
import app.errors2.SmsAnalysis;
import app.errors2.SmsDetail;
import app.result.ResourceState;

import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public interface TransferSession {
   StateFlow<ResourceState<SmsAnalysis, AppError>> getState();

   StateFlow<Boolean> getFlow();

   Flow<ResourceState<SmsAnalysis, AppError>> start(SmsDetail detail);

   StateFlow<SmsDetail> getJob();

   /**
    * cancel stops the check in progress when its flow is collected.
    */
   Flow<Unit> cancel();

   StateFlow<SmsAnalysis> getCompletion();
}
