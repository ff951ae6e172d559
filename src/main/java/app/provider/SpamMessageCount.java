/*
 * Immutable pair of spam message counts with value equality: equals compares both fields, and
 * hashCode combines them as 31 times the first hash plus the second.
 */
package app.provider;

public final class SpamMessageCount {
    public final int spamMsgCount;
    public final int newSpamMsgCount;

    @Override
    public final String toString() {
        return "SpamMessageCount(spamMsgCount=" + this.spamMsgCount + ", newSpamMsgCount=" + this.newSpamMsgCount + ')';
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so counts 2 and 1 hash to 2 * 31 + 1 = 63.
        int result = Integer.hashCode(this.spamMsgCount);
        return result * 31 + Integer.hashCode(this.newSpamMsgCount);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SpamMessageCount)) {
            return false;
        } else {
            SpamMessageCount count = (SpamMessageCount) other;
            if (this.spamMsgCount != count.spamMsgCount) {
                return false;
            } else {
                return this.newSpamMsgCount == count.newSpamMsgCount;
            }
        }
    }

    public SpamMessageCount(int spamMsgCount, int newSpamMsgCount) {
        this.spamMsgCount = spamMsgCount;
        this.newSpamMsgCount = newSpamMsgCount;
    }

    /**
     * The no-argument form sets both counts to zero.
     */
    public SpamMessageCount() {
        this(0, 0);
    }
}
