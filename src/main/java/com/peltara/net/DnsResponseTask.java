/*
 * Forwards one DNS response, with its Tuple id and flag, to Luci when the executor runs it.
 * Nothing waits on this task, so a LuciException is only logged as a warning and the response is
 * dropped; one such case is Luci not yet being initialized.
 */
package com.peltara.net;

public final class DnsResponseTask implements Runnable {

    public final boolean adj;

    public final byte[] dns;

    public final Tuple id;

    public final LuciManager luciManager;

    public DnsResponseTask(LuciManager luciManager, Tuple id, byte[] dns, boolean adj) {
        this.luciManager = luciManager;
        this.id = id;
        this.dns = dns;
        this.adj = adj;
    }

    @Override
    public final void run() {
        try {
            this.luciManager.getLuci().handleDnsResponse(this.id, this.dns, this.adj);
        } catch (LuciException e) {
            LuciManager.log.warn("Unable to inject packet to luci: ", e);
        }
    }
}
