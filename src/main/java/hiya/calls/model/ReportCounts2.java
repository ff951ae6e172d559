/*
 * Immutable value holding four report counts; equality, hashing and text output are all based on
 * every one of the four fields.
 */
package hiya.calls.model;

/**
    Report counts for a phone number.
 */
public final class ReportCounts2
{
    public final int total;
    public final int spam;
    public final int notSpam;
    public final int oneYearSpamCount;

    public ReportCounts2(
        int total,
        int spam,
        int notSpam,
        int oneYearSpamCount)
    {
        this.total = total;
        this.spam = spam;
        this.notSpam = notSpam;
        this.oneYearSpamCount = oneYearSpamCount;
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this==other) return true;
        // The class is final, so instanceof accepts only this exact type; null also fails this
        // check and returns false.
        if (!(other instanceof ReportCounts2)) return false;
        ReportCounts2 other2 = (ReportCounts2)other;
        if (this.total!=other2.total) return false;
        if (this.spam!=other2.spam) return false;
        if (this.notSpam!=other2.notSpam) return false;
        if (this.oneYearSpamCount!=other2.oneYearSpamCount) return false;
        return true;
    }

    @Override
    public final int hashCode()
    {
        // Standard 31-multiplier chain in field order: counts 1, 2, 3, 4 give ((1*31+2)*31+3)*31+4
        // = 31810, and large values wrap around silently on overflow.
        int result = this.total;
        result = 31 * result + this.spam;
        result = 31 * result + this.notSpam;
        result = 31 * result + this.oneYearSpamCount;
        return result;
    }

    @Override
    public final String toString()
    {
        // The printed label differs from the class name, so logs show that label rather than
        // ReportCounts2.
        StringBuilder str = new StringBuilder("HiyaReportCounts(");
        str.append("total=");
        str.append(this.total);
        str.append(", spam=");
        str.append(this.spam);
        str.append(", notSpam=");
        str.append(this.notSpam);
        str.append(", oneYearSpamCount=");
        str.append(this.oneYearSpamCount);
        str.append(')');
        return str.toString();
    }
}
