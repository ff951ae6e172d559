/*
 * Extends ApplicationProvider with one more accessor, which returns an
 * EntitlerAccountStateChecker.
 */
package app.account3;

import app.config2.ApplicationProvider;

import com.att.mobilesecurity.account.entitler_account.EntitlerAccountStateChecker;

public interface AccountComponent extends ApplicationProvider {
    EntitlerAccountStateChecker getEntitlerAccountStateChecker();
}
