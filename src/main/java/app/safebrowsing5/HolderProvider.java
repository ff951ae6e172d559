package app.safebrowsing5;

public interface HolderProvider {
    /**
     * Paired accessors for a single SafeBrowsingSetting.
     */
    SafeBrowsingSetting get();

    void set(SafeBrowsingSetting safeBrowsingSetting);
}
