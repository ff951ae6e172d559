/*
 * Scans a stream held in two buffers for the table's patterns using a rolling hash over a window
 * of minLength bytes. The hash is updated one byte at a time, and each window hash is looked up in
 * the PatternTable; every hit becomes a pending MatchState that is then checked byte by byte.
 * start must run before feed to reset the hash and install a MatchDispatcher as the current
 * thread's listener. Confirmed matches go through the pattern's listeners to the table and on to
 * that dispatcher, and states waiting for more input stay in the list between feed calls.
 */
package patternmatch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import app.assessment.ScanDispatcher;
import app.assessment.ScanNode2;
import app.assessment.StreamBuffer;
import app.crypto.MatchListener;
import crypto.MatchStatus;
import app.crypto.RollingHash;
import scan.heuristic.EntropyHeuristic;

/**
 * Provides the basic traffic pattern matcher, using a rolling window.
 */
public final class StreamMatcher {
    public static final he0.b_2 LOG = he0.c_2.c(StreamMatcher.class);

    public EntropyHeuristic session;

    public RollingHash rollingHash;
    /**
     * Where to look for match.
     */
    public final PatternTable table;
    /**
     * Set once any pattern has matched.
     */
    public boolean done;

    public int maxEnd;

    public MatchStatus state;
    /**
     * The length of the shortest pattern.
     */
    public final int minLength;
    /**
     * Matches still in progress.
     */
    public final LinkedList<MatchState> states;

    /**
     * minLength is copied here, so the table must be built before the matcher is created.
     */
    public StreamMatcher(PatternTable table) {
        state = MatchStatus.START;
        states = new LinkedList<>();
        minLength = table.minLength;
        this.table = table;
    }

    /**
     * Resets the matcher and registers a dispatcher for the matches of the current thread.
     */
    public final void start(EntropyHeuristic session, ScanNode2 lastContext, ScanDispatcher sink) {
        this.state = MatchStatus.START;
        this.maxEnd = -1;
        this.rollingHash = new RollingHash(table.minLength);
        this.maxEnd = -1;
        this.session = session;
        MatchDispatcher dispatcher = new MatchDispatcher(this, sink, lastContext);
        // Clearing the list first means a later start on the same thread replaces the previous
        // dispatcher instead of adding to it.
        PatternTable.currentListeners().clear();
        PatternTable.currentListeners().add(dispatcher);
    }

    /**
     * Looks for pattern matches within the buffer.
     */
    public final void feed(StreamBuffer buf, int cutoffOffset) {
        int firstOffset = 0;
        int startAdjust = 0;
        // Indices below zero in back are read from the end of front, which lets a window or
        // pattern span both buffers.
        byte[] first = buf.front;
        int firstOff = first.length;
        byte[] second = buf.back;
        RollingHash rollingHash = this.rollingHash;
        int maxEnd = this.maxEnd;
        // On the first feed, the initial window is hashed in full and its hits start at position
        // 0; sliding then begins at offset minLength, and startAdjust is 1.
        if (this.state == MatchStatus.START) {
            // A stream shorter than the shortest pattern cannot hold a match, so this call marks
            // the matcher FINAL and returns without scanning or verifying.
            if (buf.totalRead < minLength) {
                state = MatchStatus.FINAL;
                return;
            }
            state = MatchStatus.MATCHING;
            rollingHash.computeHash(0, second);
            ArrayList<Pattern2> patterns = this.table.lookup(rollingHash.hash);
            if (patterns != null) {
                for (Pattern2 p : patterns) {
                    MatchState state = new MatchState(p, 0);
                    this.states.add(state);
                }
            }
            firstOffset = minLength;
            startAdjust = 1;
        }
        if (this.state != MatchStatus.FINAL) {
            // max keeps the scan within the new bytes. cutoffOffset replaces it only when it is
            // smaller than maxEnd, and a non-negative maxEnd minus startAdjust lowers it further.
            int max = buf.validLength - firstOff;
            if (cutoffOffset < maxEnd) {
                max = cutoffOffset;
            }
            if (maxEnd >= 0 && maxEnd - startAdjust < max) {
                max = maxEnd - startAdjust;
            }
            int k;
            int count = firstOffset;
            while (firstOffset < max) {
                // k indexes the byte leaving the window; with minLength 4 and count 2, k is -2 and
                // the byte is the second-to-last byte of front.
                k = count - minLength;
                byte o;
                if (k < 0) {
                    o = first[firstOff + k];
                }
                else {
                    o = second[k];
                }
                byte n = second[count];
                // rotate the hash left by one bit and mix in the outgoing and incoming bytes
                rollingHash.hash = (rollingHash.hash >> 31 & 1 | rollingHash.hash << 1) ^ rollingHash.windowTable[o & 255] ^ RollingHash.TABLE[n & 255];
                ArrayList<Pattern2> patterns = table.lookup(rollingHash.hash);
                if (patterns != null) {
                    for (Iterator<Pattern2> iterator = patterns.iterator(); iterator.hasNext(); ) {
                        Pattern2 pattern = iterator.next();
                        // After the update, the window ends at count, so it starts at count -
                        // minLength + 1; with minLength 4 and count 6, a hit is queued at position
                        // 3.
                        int i = count - minLength + 1;
                        states.add(new MatchState(pattern, i));
                    }
                }
                ++firstOffset;
                ++count;
            }
        }
        for (Iterator<MatchState> matchStateIterable = states.iterator(); matchStateIterable.hasNext(); ) {
            MatchState state = matchStateIterable.next();
            int i, position = 0;
            byte[] target = state.data;
            int limit = target.length;
            i = state.position;
            // A state whose pattern would run past cutoffOffset is not verified now. It is marked
            // NEEDS_INPUT, its position is moved to cutoffOffset minus the pattern length, and it
            // is kept for a later feed.
            if (i > 0 && cutoffOffset - i < state.limit) {
                state.state = MatchStatus.NEEDS_INPUT;
                state.position = cutoffOffset - state.data.length;
            }
            else {
                boolean isFound = true;
                --limit;
                // Verification compares from the last pattern byte backward and stops at the first
                // mismatch; bytes at a negative combined index come from the tail of front.
                while (isFound && limit > -1) {
                    int index = i;
                    position = index + limit;
                    isFound = index + limit > -1?
                            second[position] == target[limit]:
                            first[firstOff + (index + limit)] == target[limit];
                    --limit;
                }
                if (isFound) {
                    // After a full match, position holds the start index, and a negative start is
                    // shifted by front's length into front's own index range.
                    position += position <= -1 ? firstOff: 0;
                    state.matchIndex = position;
                }
                else {
                    state.matchIndex = -1;
                }
                state.state = MatchStatus.FINAL;
                int match = state.matchIndex;
                if (match != -1) {
                    Pattern2 pattern2 = state.pattern;
                    // For patterns made by PatternTable.build, the listener is the table, which
                    // relays the match to the MatchDispatcher installed by start.
                    for (Object aListener : pattern2.listeners) {
                        MatchListener listener = (MatchListener)aListener;
                        listener.onMatch(pattern2, match);
                    }
                }
            }
            if (state.state == MatchStatus.FINAL) {
                // done becomes true at the first verified match and is not reset by start.
                if (!done && state.matchIndex != -1) {
                    done = true;
                }
                // Finished states, matched or not, are removed through the iterator, which allows
                // the list to change while it is being walked.
                matchStateIterable.remove();
            }
        }
        this.state = MatchStatus.NEEDS_INPUT;
    }
}
