package app.callfilter

class NoopSyncAction : ItemsProvider {

    /**
     * Emits one Unit and does no other work.
     */
    override fun getEvents(): ip0.l_2<Any> = ip0.l_2.just(Unit)

}
