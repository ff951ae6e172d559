/*
 * Turns each pattern match into findings for a scan sink. For every entry attached to the matched
 * pattern, it builds an assessment from that entry and the matcher's current session. When the
 * assessment reports a known heuristic, it attaches the pattern bytes as details, then hands the
 * assessment to the sink with the fixed context.
 */
package patternmatch;

import app.assessment.Assessment;
import app.assessment.ScanDispatcher;
import app.assessment.ScanNode2;
import bytearray.ByteArray;
import app.di2.CallsUtils;
import app.crypto.MatchListener;

/** Dispatches matches found during streaming. */
public final class MatchDispatcher implements MatchListener {
    public final StreamMatcher matcher;
    public final ScanDispatcher sink;
    public final ScanNode2 context;

    @Override
    public final void onMatch(Pattern2 pattern, int index) {
        // Patterns loaded without entries have null slots and produce no finding, while a pattern
        // with three entries produces three onFinding calls.
        PatternEntry[] slots = pattern.slots;
        if (slots != null) {
            PatternEntry[] entries = slots;
            int length = slots.length;
            for (int i = 0; i < length; ++i) {

                PatternEntry slot = entries[i];
                // The session is read from the matcher at every match, so it is the one set by the
                // most recent StreamMatcher.start.
                Assessment assessment = CallsUtils.assess(slot, matcher.session);
                if (assessment.hasKnownHeuristic()) {
                    assessment.details = new ByteArray(pattern.bytes);
                }
                sink.onFinding(context, assessment);
            }
        }
    }

    public MatchDispatcher(StreamMatcher matcher, ScanDispatcher sink, ScanNode2 context) {
        super();
        this.matcher = matcher;
        this.sink = sink;
        this.context = context;
    }
}
