/*
 * Turns persisted JSON back into an error event, using one Gson instance built at construction.
 */
package errorevents;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.peltara.shaded.slf4j.Logger;

import app.sytara.error.OnboardingSytaraErrorEventData;
import com.google.gson.GsonBuilder;
import com.peltara.shaded.slf4j.LoggerFactory;

public final class ErrorEventParser {

    public final Logger logger;
    public final Gson gson;

    public ErrorEventParser() {
        int state = LoggerFactory.INIT;
        this.logger = LoggerFactory.getLogger(ErrorEventParser.class.getName());
        this.gson = (new GsonBuilder()).create();
    }

    /**
     * Returns null for null input and for JSON that Gson rejects with a syntax error. In the
     * second case it also logs a warning containing the raw data. Other exception types from Gson
     * are not caught.
     */
    public final OnboardingSytaraErrorEventData fromJson(String eventData) {
        OnboardingSytaraErrorEventData event = null;

        if (eventData != null) {
            try {
                event = gson.fromJson(eventData, OnboardingSytaraErrorEventData.class);
            } catch (JsonSyntaxException e) {
                String message = "Gson cannot parse persisted error event data : ".concat(eventData);
                logger.warn(message);
            }
        }

        return event;
    }
}
