/*
 * Exposes one static UserRenriTiaSingleton, a BaseSingletonHolder over BreachGuidDao and Context,
 * created at class initialization from BreachSyncFactory.INSTANCE; the nested constructor only
 * passes that function up.
 */
package com.peltara.sdkdatavaultsecurity.internal.renritia;

import android.content.Context;

import renritia.BreachGuidDao;

import kotlin.jvm.functions.Function1;

import app.util.BaseSingletonHolder;

public final class UserRenriTiaHolder {
    public static final UserRenriTiaSingleton singleton = new UserRenriTiaSingleton(BreachSyncFactory.INSTANCE);

    public static final class UserRenriTiaSingleton extends BaseSingletonHolder<BreachGuidDao, Context> {
        public UserRenriTiaSingleton(Function1 function1) {
            super(function1);
        }
    }
}
