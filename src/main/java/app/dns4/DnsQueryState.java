/*
 * Per-query DNS state: the id and tuple key, plus a mutable verdict starting at UNKNOWN and an
 * initially empty answer.
 */
package app.dns4;

import com.peltara.net.Tuple;

public final class DnsQueryState {

    public final int id;
    public final Tuple key;
    public Verdict verdict = Verdict.UNKNOWN;
    public byte[] answer = new byte[0];


    public DnsQueryState(int id, Tuple t, final Long correlateUid) {
        this.id = id;
        this.key = t;
    }


    public enum Verdict {
        UNKNOWN, ALLOW, BLOCK
    }
}
