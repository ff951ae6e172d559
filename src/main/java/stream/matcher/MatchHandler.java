/*
 * Reports each confirmed pattern hit to a scanner. For every element attached to the matched
 * pattern, it builds a record using the matcher's context, tags terminal records with a key over
 * the pattern bytes, and reports the record against the asset. StreamMatcher.start installs one of
 * these as the thread's listener.
 */
package stream.matcher;

import app.archive.ElementHandler;
import app.assets.AssessmentRecord;
import app.assets.Asset;
import app.assets.ByteArrayKey;
import app.assets.Scanner2;
import app.resources.AppUtils;

public final class MatchHandler implements ElementHandler {
    public final StreamMatcher matcher;
    public final Scanner2 scanner;
    public final Asset asset;

    public MatchHandler(StreamMatcher matcher, Scanner2 scanner, Asset asset) {
        this.matcher = matcher;
        this.scanner = scanner;
        this.asset = asset;
    }

    @Override
    public final void handle(Pattern2 pattern, int offset) {
        PatternElement[] elements = pattern.slots;
        // Patterns built without element definitions have null slots and report nothing; the match
        // offset is not used.
        if (elements != null) {
            for (PatternElement element : elements) {
                AssessmentRecord record = AppUtils.mapToCallRequest(element, this.matcher.context);
                if (record.isTerminal()) {
                    record.tag = new ByteArrayKey(pattern.bytes);
                }
                this.scanner.report(this.asset, record);
            }
        }
    }
}
