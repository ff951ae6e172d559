/*
 * Wraps an int bit mask. hasFlag is true only when every bit of the argument is set: for example,
 * flags 0x6 has 0x2 and 0x6 but not 0x3.
 */
package app.watch;

public final class FileChangeType {
    public int flags;

    public FileChangeType(int flags) {
        this.flags = flags;
    }

    public final boolean hasFlag(int n) {
        return (n & this.flags) == n;
    }

    public final int hashCode() {
        return this.flags;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("FileChangeType{mflag=0x");
        sb.append(Integer.toHexString(this.flags));
        sb.append('}');
        return sb.toString();
    }
}
