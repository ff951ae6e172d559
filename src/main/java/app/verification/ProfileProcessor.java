/*
 * Abstract base for steps that process a raw LinkedList of elements, sharing one static logger
 * among all subclasses.
 */
package app.verification;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.util.LinkedList;

public abstract class ProfileProcessor {
    public static final Logger logger = LoggerFactory.getLogger(ProfileProcessor.class);

    public abstract void process(LinkedList elements);
}
