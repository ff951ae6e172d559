package app.onboarding.permissions;

import java.util.List;

import app.errors2.AppError;

import app.result.ResourceState;

import transfer.TransferFilter;

import vt0.m1_2;

public interface TransferQuery {
    /**
     * Returns directly, with a Boolean outcome or a list of AppErrors.
     */
    public abstract ResourceState<Boolean, List<AppError>> query(TransferFilter filter);

    public abstract m1_2 cancel();

    public abstract m1_2 observeState();
}
