/*
 * Runs a stream pattern matcher over a stream asset's contents during scan phase 3. evaluate skips
 * other asset kinds and empty pattern tables, starts a StreamMatcher bound to this heuristic, the
 * asset and the scanner, then feeds it each chunk the asset's buffer reads until the buffer
 * signals the end. Read and processing failures are logged and not propagated, so one bad asset
 * does not stop the scan.
 */
package app.scan.heuristics;

import com.peltara.scan.ScannerException;

import java.io.IOException;

import app.assets.StreamAsset;
import app.assets.Scanner2;
import app.assets.StreamBuffer;
import app.assets.Heuristic;
import app.assets.Asset;
import app.assets.AbstractScanNode;

import stream.matcher.PatternTable;
import stream.matcher.StreamMatcher;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

public final class EntropyHeuristic extends AbstractScanNode implements Heuristic {

    public static final Logger LOG = LoggerFactory.getLogger(EntropyHeuristic.class);

    public final PatternTable settings;


    public EntropyHeuristic(PatternTable patternTable) {
        // scan phase
        super(3);
        this.settings = patternTable;
    }


    @Override
    public final void evaluate(Scanner2 scanner, Asset asset) throws ScannerException {
        if (!(asset instanceof StreamAsset)) {
            return;
        }

        StreamAsset streamAsset = (StreamAsset) asset;

        // A table with no sequences has nothing to match, so the buffer is never read.
        if (settings.count == 0) {
            return;
        }

        try {
            StreamBuffer buffer = streamAsset.getBuffer();
            String uri = streamAsset.uri;

            // Timing is captured only when debug logging is on; otherwise duration stays 0 and is
            // never used.
            long duration = 0;
            if (LOG.isDebugEnabled()) {
                duration = System.currentTimeMillis();
            }

            StreamMatcher matcher = new StreamMatcher(settings);
            matcher.start(this, streamAsset, scanner);

            try {
                while (true) {
                    // A return of zero or less ends the loop; each positive length is passed to
                    // the matcher along with the buffer.
                    int len = buffer.readInto();
                    if (len <= 0) {
                        break;
                    }

                    matcher.feed(buffer, len);
                }
            } catch (IOException e) {
                // A read error ends feeding but still falls through to the debug summary below
                // with whatever was read.
                LOG.warn("Read failure while processing buffer " + uri, e);
            }

            if (LOG.isDebugEnabled()) {
                // Entropy is reported only when the buffer has entropy counts; otherwise the text
                // "not scored" is logged.
                LOG.debug(EntropyHeuristic.class.getName() + ": Evaluated " + settings.count + " sequences on " + uri +
                        " in " + (System.currentTimeMillis() - duration) + "ms - entropy score: " + (buffer.entropyCounts != null ? (Object) buffer.getEntropy() : "not scored") +
                        " bytes through: " + buffer.position + " v size: " + buffer.mark);
            }
        } catch (IOException e) {
            LOG.warn("Could not process " + streamAsset.uri + ": " + e);
        } catch (Throwable t) {
            // Any other error, including runtime failures from the matcher, is printed to standard
            // error and swallowed.
            t.printStackTrace(System.err);
        }
    }
}
