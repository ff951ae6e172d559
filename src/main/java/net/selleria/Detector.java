package net.selleria;

import java.io.IOException;

/**
 * One captive portal check, such as a probe of a known endpoint whose answer is known.
 */
public interface Detector {

    /**
     * @return true if a captive portal was detected
     */
    boolean probe() throws IOException;
}
