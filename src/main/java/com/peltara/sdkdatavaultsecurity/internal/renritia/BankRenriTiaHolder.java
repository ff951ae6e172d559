/*
 * Exposes one static BankRenriTiaSingleton, a BaseSingletonHolder over BreachStatisticsStore and
 * Context, created at class initialization from BreachHelperFactory.INSTANCE; the nested
 * constructor only passes that function up.
 */
package com.peltara.sdkdatavaultsecurity.internal.renritia;

import android.content.Context;

import renritia.BreachStatisticsStore;

import kotlin.jvm.functions.Function1;

import app.util.BaseSingletonHolder;

public final class BankRenriTiaHolder {
    public static final BankRenriTiaSingleton singleton = new BankRenriTiaSingleton(BreachHelperFactory.INSTANCE);

    public static final class BankRenriTiaSingleton extends BaseSingletonHolder<BreachStatisticsStore, Context> {
        public BankRenriTiaSingleton(Function1 function1) {
            super(function1);
        }
    }
}
