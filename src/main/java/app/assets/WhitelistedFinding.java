/*
 * Stateless finding shared through INSTANCE. Any WhitelistedFinding equals any other, and its text
 * reads "is whitelisted".
 */
package app.assets;

public final class WhitelistedFinding implements Finding {
    public static final WhitelistedFinding INSTANCE = new WhitelistedFinding();

    @Override
    public String toString() {
        return "is whitelisted";
    }

    @Override
    public boolean equals(final Object o) {
        return (o instanceof WhitelistedFinding);
    }
}
