/*
 * Holds one finding about an asset: an assessment id, the heuristic that produced it, optional
 * primary and secondary ids, a verified flag, and a tag that can be set after construction. equals
 * covers the id, both optional ids and the flag. toString shows the id and the heuristic.
 */
package app.assets;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.util.Optional;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public final class AssessmentRecord implements Finding {
    public static final Logger log = LoggerFactory.getLogger(AssessmentRecord.class);
    public final long assessmentId;

    public final Heuristic heuristic;

    public final boolean verified;

    public final Optional<Integer> primaryId;

    public final Optional<Integer> secondaryId;

    /**
     * The only non-final field, so a tag can be attached once the record exists; the duplicate
     * check builds a record first and sets its tag on the next line.
     */
    public FindingTag tag;

    /**
     * Builds a record with both optional ids empty and verified set to false.
     */
    public AssessmentRecord(long assessmentId, Heuristic heuristic) {
        this(assessmentId, heuristic, Optional.empty(), Optional.empty(), false);
    }

    public AssessmentRecord(long assessmentId, Heuristic heuristic, Optional primaryId,
                            Optional secondaryId, boolean verified) {
        this.assessmentId = assessmentId;
        this.heuristic = heuristic;
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.verified = verified;
    }

    public AssessmentRecord() {
        throw new NullPointerException();
    }

    public final boolean isTerminal() {
        boolean terminal = ByteArrayKey.class.equals(ByteArrayKey.class)
                || ByteArrayKey.class.equals(NullFindingTag.class);

        return terminal;
    }

    /**
     * Two assessment records are equal if they have the same assessment id, the same primary
     * and secondary ids and the same verification flag.
     *
     * @param o The object we are comparing to this individual one
     * @return True if the object is considered to be the same and false otherwise
     */
    @Override
    public boolean equals(final Object o) {
        // The message string is built on every call, even when debug logging is off, since the
        // concatenation runs before the logger is reached.
        log.debug(this + " equals " + o);
        if (this == o) {
            return true;
        }

        if (!(o instanceof AssessmentRecord)) {
            return false;
        }

        AssessmentRecord testRecord = (AssessmentRecord) o;
        // The heuristic and the tag take no part in equality, so two records with equal ids and
        // flags compare equal even when different heuristics made them.
        if ((this.assessmentId != testRecord.assessmentId) || (!this.primaryId.equals(testRecord.primaryId)) ||
                (!this.secondaryId.equals(testRecord.secondaryId)) ||
                (this.verified != testRecord.verified)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(51, 663)
                .append(this.assessmentId)
                .append(this.primaryId)
                .append(this.secondaryId)
                .append(this.verified)
                .append(this.tag)
                .hashCode();
    }

    @Override
    public String toString() {
        // For id 1459 and a null heuristic this gives "has assessment id=1459 via unknown
        // heuristic". A non-null heuristic's toString follows a single space instead.
        final StringBuilder strBuilder = new StringBuilder("has assessment id=");

        strBuilder.append(assessmentId);
        final Heuristic currentHeuristic = heuristic;
        if (currentHeuristic != null) {
            strBuilder.append(" ");
            strBuilder.append(currentHeuristic);
        } else {
            strBuilder.append(" via unknown heuristic");
        }

        return strBuilder.toString();
    }
}
