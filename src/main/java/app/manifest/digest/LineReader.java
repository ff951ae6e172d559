package app.manifest.digest;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;

/**
 * A {@link PushbackReader} that reads one line at a time.
 *
 * <p>A line ends after at most two CR or LF characters, which are kept in the returned line.</p>
 */
public class LineReader extends PushbackReader {

    /**
     * Creates an instance with the given underlying reader.
     *
     * @param reader the reader to read lines from.
     */
    public LineReader(final Reader reader) {
        super(reader);
    }

    /**
     * Read a line as a string, including its line terminators.
     *
     * @return the line, or {@code null} if the end of the reader is reached.
     */
    public final String readLine() throws IOException {
        StringBuilder builder = new StringBuilder();
        int current;
        int terminators = 0;
        while ((current = read()) != -1) {
            boolean terminator = (current == 13 || current == 10);
            if (terminator) {
                terminators++;
            }
            // A non-terminator after one or more terminators begins the next line, so it is pushed
            // back for the next call instead of being appended.
            if (terminators > 0 && !terminator) {
                unread(current);
                break;
            } else {
                builder.append((char) current);
            }
            // Two terminators end the line, so "\r\n" stays together, and "\n\n" is also returned
            // as a single line.
            if (terminators == 2) {
                break;
            }
        }
        // The builder is empty only when input was already exhausted, so null signals end of
        // input.
        return (builder.length() > 0) ? builder.toString() : null;
    }
}
