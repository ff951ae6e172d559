package app.verification;

import loggingapi.Logger2;
import loggingapi.LoggerProvider;

import java.util.LinkedList;

public abstract class ProfileProcessor {
    public static final Logger2 logger = LoggerProvider.getLogger(ProfileProcessor.class);

    /**
     * Subclasses work on the list as given; it is a raw LinkedList, so element types are not
     * checked.
     */
    public abstract void process(LinkedList elements);
}
