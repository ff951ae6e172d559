package app.safebrowsing5;

/**
 * Generic interface which provides a text string.
 */
public interface StringSupplier {

    /**
     * Get a text string.
     *
     * @return the {@link String}
     */
    String getText();
}
