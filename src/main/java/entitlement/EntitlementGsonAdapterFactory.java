/*
 * Supplies Gson type adapters for the entitlement model: a type assignable to AccountState gets
 * the account adapter, one assignable to EntitlementState gets the entitlement adapter, and any
 * other returns null so Gson tries its other factories.
 */
package entitlement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import entitlement2.AccountState;
import entitlement2.AccountStateImpl;
import entitlement2.EntitlementState;
import entitlement2.EntitlementStateImpl;

import com.google.gson.TypeAdapterFactory;
import com.google.gson.TypeAdapter;

public final class EntitlementGsonAdapterFactory implements TypeAdapterFactory {
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Class<AccountState> accountStateType = AccountState.class;
        Class<? super T> rawType = typeToken.getRawType();
        // AccountState is checked first, so a type assignable to both interfaces gets the account
        // adapter.
        if (accountStateType.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new AccountStateImpl.AccountStateAdapter(gson);
        }
        if (EntitlementState.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new EntitlementStateImpl.EntitlementStateAdapter(gson);
        }
        return null;
    }
}
