/*
 * Implements Callback with no members of its own.
 */
package com.peltara.plugin.partnercommons.ui.he.internal;

import app.init2.Callback;

public final class HeEmptyImpl implements Callback {
}
