package app.elrelor;

import app.spamfilter.MessageData;

import vt0.t_2;

public interface StoreProvider {
    t_2 getBackupStore();

    t_2 getPrimaryStore();

    /**
     * The store is chosen per message, unlike the two fixed accessors above.
     */
    t_2 getStoreFor(MessageData messageData);
}
