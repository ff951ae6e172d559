package signatures;

/**
 * A package's version code, as the package version heuristics compare it with the signature
 * database's version ranges.
 */
public final class PackageVersion implements Comparable<PackageVersion> {
    public final long code;

    public PackageVersion(long code) {
        this.code = code;
    }

    /**
     * @throws NumberFormatException when the text is not a version code
     */
    public static PackageVersion parse(String text) {
        return new PackageVersion(Long.parseLong(text.trim()));
    }

    @Override
    public int compareTo(PackageVersion other) {
        return Long.compare(code, other.code);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PackageVersion && ((PackageVersion) o).code == code;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(code);
    }

    @Override
    public String toString() {
        return Long.toString(code);
    }
}
