package app.safebrowsing5;

import com.peltara.androidcommons.LookoutException;

/**
 * Maps a string value to another string value and back.
 */
public interface StringTransformer {
    /**
     * Transforms a string value.
     * @param value Raw data.
     * @return Transformed data.
     * @throws LookoutException Transformation error.
     */
    String transform(String value) throws LookoutException;

    /**
     * Maps a transformed string value back.
     * @param value Transformed data.
     * @return Original data.
     * @throws LookoutException Inverse transformation error.
     */
    String inverseTransform(String value) throws LookoutException;

}
