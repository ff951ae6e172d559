package idscan;

import java.util.Date;
import java.util.List;

/**
 *  This class represents a single result within an {@link IdScanResponse}.
 */
public abstract class ScanResult {
    public abstract String getTitle();
    public abstract List<String> getDetails();
    public abstract Date getTimestamp();

}
