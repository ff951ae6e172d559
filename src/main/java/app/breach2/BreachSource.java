package app.breach2;

import com.peltara.breachreportcore.BreachRequestException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Both breach queries can throw BreachRequestException; reading the date may also fail to parse.
 */
public interface BreachSource {
    ArrayList getBreaches() throws BreachRequestException;

    Date getBreachDate() throws BreachRequestException, ParseException;

    VendorRetrieverResult getSourceInfo();

    /**
     * Lets the next reads ask the storage again, whenever their last check was.
     */
    void clearCache();
}
