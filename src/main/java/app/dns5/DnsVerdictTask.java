package app.dns5;

import app.dns4.DnsQueryState;
import com.peltara.net.UrlEvent;

public final class DnsVerdictTask implements Runnable {
    public final DnsHandler handler;
    public final int requestId;
    public final String domain;

    public DnsVerdictTask(DnsHandler handler, int requestId, String domain) {
        this.handler = handler;
        this.requestId = requestId;
        this.domain = domain;
    }

    @Override
    public void run() {
        DnsHandler h = this.handler;
        UrlEvent te = UrlEvent.create("dns://" + this.domain, "");
        boolean j = !h.blocklist.isConflictingUrl(te);
        DnsQueryState s = h.cache.getEntry(this.requestId);
        // A missing entry means the query was already answered or cleared, so no verdict is
        // stored.
        if (s != null) {
            if (j) {
                s.verdict = DnsQueryState.Verdict.BLOCK;
            } else {
                s.verdict = DnsQueryState.Verdict.ALLOW;
            }
            h.sendResponse(s);
        }
    }
}
