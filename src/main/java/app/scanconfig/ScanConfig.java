/*
 * Immutable bundle of a nullability, a mutability and two flags. The two-argument constructor
 * leaves mutability null and raw false. DEFAULT is built with that constructor, using null
 * nullability and flexible false.
 */
package app.scanconfig;

public final class ScanConfig {

    public static final ScanConfig DEFAULT = new ScanConfig(null, false);

    public final Nullability nullability;

    public final Mutability mutability;

    public final boolean flexible;

    public final boolean raw;

    public ScanConfig(Nullability nullability, Mutability mutability, boolean flexible, boolean raw) {
        this.nullability = nullability;
        this.mutability = mutability;
        this.flexible = flexible;
        this.raw = raw;
    }

    public ScanConfig(Nullability nullability, boolean flexible) {
        this(nullability, null, flexible, false);
    }
}
