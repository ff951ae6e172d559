/*
 * Exposes one static ProfileRenriTiaSingleton, a BaseSingletonHolder over BreachInfoDao and
 * Context, created at class initialization from BreachRecordFactory.INSTANCE; the nested
 * constructor only passes that function up.
 */
package com.peltara.sdkdatavaultsecurity.internal.renritia;

import android.content.Context;

import renritia.BreachInfoDao;

import kotlin.jvm.functions.Function1;

import app.util.BaseSingletonHolder;

public final class ProfileRenriTiaHolder {
    public static final ProfileRenriTiaSingleton singleton = new ProfileRenriTiaSingleton(BreachRecordFactory.INSTANCE);

    public static final class ProfileRenriTiaSingleton extends BaseSingletonHolder<BreachInfoDao, Context> {
        public ProfileRenriTiaSingleton(Function1 function1) {
            super(function1);
        }
    }
}
