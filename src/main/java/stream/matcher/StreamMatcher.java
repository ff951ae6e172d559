/*
 * Scans a byte stream for the patterns in a PatternTable, chunk by chunk. start resets the scan
 * and installs a MatchHandler for the thread; then each feed rolls a hash one byte at a time over
 * the current chunk, queues a PatternMatch for every pattern whose hash matches, and verifies
 * queued candidates byte by byte. Windows and candidates may straddle chunks: negative offsets
 * read from the tail of the previous chunk, and a candidate whose bytes are not all present stays
 * in pending for a later feed. Confirmed hits reach the pattern's listeners, which lead through
 * PatternTable.handle to the MatchHandler.
 */
package stream.matcher;

import app.archive.ElementHandler;
import app.archive.MatchState;
import app.archive.RollingHash;
import app.assets.Asset;
import app.assets.Scanner2;
import app.assets.StreamBuffer;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.scan.heuristics.EntropyHeuristic;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class StreamMatcher {
    public static final Logger logger;

    static {
        logger = LoggerFactory.getLogger(StreamMatcher.class);
    }

    public RollingHash rollingHash;
    /**
     * Becomes true once any candidate is confirmed; start does not reset it.
     */
    public boolean matched;
    /**
     * Set to -1 by start; only a non-negative value narrows the scan range in feed.
     */
    public int limit;
    public EntropyHeuristic context;
    /**
     * Candidates carried across feed calls until they are confirmed or rejected.
     */
    public final LinkedList<PatternMatch> pending;
    public MatchState state;
    public final int minLength;
    public final PatternTable table;

    public StreamMatcher(PatternTable table) {
        this.pending = new LinkedList<>();
        this.state = MatchState.START;
        this.minLength = table.minLength;
        this.table = table;
    }

    public final void start(EntropyHeuristic context, Asset asset, Scanner2 scanner) {
        this.state = MatchState.START;
        this.limit = -1;
        // The hash window must match the window the table used, otherwise rolled hashes never
        // equal pattern hashes.
        this.rollingHash = new RollingHash(this.table.minLength);
        this.limit = -1;
        this.context = context;
        MatchHandler handler = new MatchHandler(this, scanner, asset);
        // Clearing first leaves this matcher's handler as the only one on the thread.
        PatternTable.listeners().clear();
        PatternTable.listeners().add(handler);
    }

    public final void feed(StreamBuffer buffer, int count) {
        byte[] main = buffer.buffer;
        int mainLen = main.length;
        byte[] extra = buffer.spareBuffer;

        RollingHash hash = this.rollingHash;
        int lim = this.limit;
        int minLen = this.minLength;
        int endOffset = 0;
        int step = 0;
        int scanBase = 0;

        if (this.state == MatchState.START) {
            // The first chunk must hold at least one full window; otherwise the state becomes
            // FINAL and nothing is scanned or queued.
            if (buffer.position < minLen) {
                this.state = MatchState.FINAL;
                return;
            }
            this.state = MatchState.MATCHING;
            hash.update(0, extra);
            ArrayList hits = this.table.lookup(hash.hash);
            if (hits != null) {
                Iterator it = hits.iterator();
                while (it.hasNext()) {
                    Pattern2 p = (Pattern2) it.next();
                    PatternMatch pm = new PatternMatch(p, 0);
                    this.pending.add(pm);
                }
            }
            // The first window was already hashed, so rolling resumes after it; later calls start
            // at 0 so that windows can span the previous chunk.
            scanBase = minLen;
            step = 1;
        }

        if (this.state != MatchState.FINAL) {
            int maxScan = buffer.length - main.length;
            if (count < lim) maxScan = count;
            if (lim >= 0) {
                int candidate = lim - step;
                if (candidate < maxScan) maxScan = candidate;
            }
            endOffset = maxScan;

            // Roll the hash forward; bytes before the current buffer come from the tail of the previous one
            int srcPos = scanBase;
            while (scanBase < endOffset) {
                int srcIdx = srcPos - minLen;
                // The byte minLen positions back leaves the window: with minLen 4 and srcPos 2,
                // srcIdx is -2, which reads main[mainLen - 2] from the previous chunk.
                byte addByte = srcPos - minLen >= 0 ? extra[srcIdx] : main[mainLen + srcIdx];

                int newHash = hash.roll(addByte, extra[srcPos]);
                ArrayList hits = this.table.lookup(newHash);
                if (hits != null) {
                    Iterator it = hits.iterator();
                    while (it.hasNext()) {
                        Pattern2 p = (Pattern2) it.next();
                        // The window ends at srcPos, so it starts at srcIdx + 1: with srcPos 10
                        // and minLen 4 the candidate starts at 7.
                        PatternMatch pm = new PatternMatch(p, srcIdx + 1);
                        this.pending.add(pm);
                    }
                }
                scanBase++;
                srcPos++;
            }
        }

        Iterator it = this.pending.iterator();
        while (it.hasNext()) {
            PatternMatch pm = (PatternMatch) it.next();

            byte[] mainInner = buffer.buffer;
            int mainLenInner = mainInner.length;
            byte[] extraInner = buffer.spareBuffer;
            byte[] pat = pm.bytes;
            int patLen = pat.length;
            int offset = pm.position;

            // Only candidates with a positive offset whose bytes run past count are deferred;
            // others are checked now.
            boolean needsTail = offset > 0 && count - offset < pm.length;
            int matchLen = 0;
            if (needsTail) {
                pm.state = MatchState.NEEDS_INPUT;
                pm.position = count - pat.length;
            } else {
                // Compare the candidate backwards against the buffered bytes
                int pos = patLen - 1;
                boolean matched = true;
                while (matched && pos > -1) {
                    matchLen = offset + pos;
                    byte a = matchLen > -1 ? extraInner[matchLen] : mainInner[mainLenInner + matchLen];
                    matched = a == pat[pos];
                    pos--;
                }
                if (matched) {
                    // A start in the previous chunk is converted to an index in it: offset -2 with
                    // a 100-byte chunk gives 98.
                    pm.matchStart = matchLen <= -1 ? matchLen + mainLenInner : matchLen;
                } else {
                    pm.matchStart = -1;
                }
                pm.state = MatchState.FINAL;

                int mStart = pm.matchStart;
                if (mStart != -1) {
                    Pattern2 p = pm.pattern;
                    Iterator<ElementHandler> hit = p.listeners.iterator();
                    while (hit.hasNext()) {
                        ElementHandler h = hit.next();
                        h.handle(p, mStart);
                    }
                }
            }

            // Only finished candidates are dropped; deferred ones stay queued for the next call.
            if (pm.state == MatchState.FINAL) {
                if (!this.matched && pm.matchStart != -1) {
                    this.matched = true;
                }
                it.remove();
            }
        }

        // Leaving START means later calls skip the seeding step and roll straight on from the
        // previous chunk.
        this.state = MatchState.NEEDS_INPUT;
    }
}
