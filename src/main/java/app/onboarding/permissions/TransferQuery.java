/*
 * Contract for permission transfer checks: a synchronous query returning a success flag or a list
 * of errors, plus flows for cancellation and completion.
 */
package app.onboarding.permissions;

import java.util.List;

import app.errors2.AppError;

import app.result.ResourceState;

import kotlinx.coroutines.flow.Flow;

public interface TransferQuery {
    public abstract ResourceState<Boolean, List<AppError>> query(String permission);

    public abstract Flow<ResourceState<Boolean, List<AppError>>> cancel();

    public abstract Flow<ResourceState<Boolean, List<AppError>>> getCompletionJob();
}
