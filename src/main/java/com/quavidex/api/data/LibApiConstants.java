/*
 * Gathers constants used across the API layer: action enums that share one interface, retry and
 * throttle numbers, error codes, HTTP statuses, message strings and request parameter names. All
 * are compile-time constants or enum values with no behaviour of their own.
 */
package com.quavidex.api.data;

public class LibApiConstants {


    // API ACTION INTERFACES
    public interface API_ACTIONS {
        String name();
    }

    /**
     * Holds only UNDEFINED, for cases where no specific HTTP or DB action applies.
     */
    public enum GENERIC_ACTIONS implements API_ACTIONS {
        UNDEFINED
    }

    /**
     * Each enum here ends with its own UNDEFINED, so code that needs a fallback does not have to
     * use null.
     */
    public enum HTTP_ACTIONS implements API_ACTIONS {
        GET_CATEGORIES,
        GET_DIRECTORY_RESULTS,
        GET_DIRECTORY_DETAILS,
        POST_TRACK_EVENT,
        POST_DENY_LIST_ITEM,
        GET_DENY_LIST,
        DELETE_DENY_LIST_ITEM,
        POST_ALLOW_LIST_ITEM,
        GET_ALLOW_LIST,
        DELETE_ALLOW_LIST_ITEM,
        GET_SPAM_BLOCKING_CONFIG,
        PUT_SPAM_BLOCKING_CONFIG,
        GET_DEFAULT_SPAM_CATEGORY_SETTINGS,
        /**
         * MATERIALIZE_CALL_LOGS also exists in DB_ACTIONS; the two are distinct constants, but
         * name() returns the same string, so comparing actions by name() cannot tell them apart.
         */
        MATERIALIZE_CALL_LOGS,
        POST_EVENT_PROFILES,
        POST_FEEDBACK,
        GET_CATEGORIES_CACHE,
        GET_REPORT_CATEGORIES,
        POST_PHONE_REPORT_ITEM,
        GET_PHONE_REPORTS,
        POST_USER_FEEDBACK,
        GET_PHONE_STATISTICS_ITEM,
        POST_SETTINGS,
        POST_AUTH,
        SNAP_TOKEN,
        GET_SUBSCRIPTION,
        POST_SUBSCRIPTION,
        DELETE_SUBSCRIPTION,
        GET_SERVICE_PLANS,
        POST_SUBSCRIBE,
        GET_TERMS_AND_CONDITIONS,
        POST_TERMS_AND_CONDITIONS,
        GET_CALL_LOGS,
        DELETE_CALL_LOGS,
        GET_CALLER_ID,
        REGISTER_FCM_TOKEN,
        REMOVE_FCM_TOKEN,
        GET_AD_CONSENT,
        POST_AD_CONSENT,
        GET_TRIAL,
        POST_TRIAL,
        DELETE_TRIAL,
        UNDEFINED
    }

    public enum DB_ACTIONS implements API_ACTIONS {
        READ_CONTACTS,
        MATERIALIZE_CALL_LOGS,
        ADD_DENY_LIST_ITEM,
        ADD_ALLOW_LIST_ITEM,
        REMOVE_DENY_LIST_ITEM,
        REMOVE_ALLOW_LIST_ITEM,
        GET_DENY_LIST,
        GET_ALLOW_LIST,
        UNDEFINED
    }

    // API & CONNECTION ERROR HANDLING CONSTANTS
    public interface ApiErrorHandling {
        /**
         * Given in milliseconds: 1000L is one second.
         */
        long API_ERROR_THROTTLE_INTERVAL_MILLI = 1000L;
        int EXP_BACKOFF_MAX_NUM_RETRY = 6;
    }

    /**
     * Exposing common errors that need to be handled
     */
    public interface API_ERROR_CODE {
        /**
         * Real HTTP status codes stay below 600, and the custom codes below start at 1000, so a
         * custom code can never be mistaken for an HTTP status.
         */
        int HTTP_STATUS_CODE_UPPER_LIMIT = 600;
        int UNKNOWN_ERROR = 1000;
        int NETWORK_ERROR = 1001;
        int IMPOSSIBLE_ERROR = 1002;
    }

    /**
     * Exposing common HTTP status codes.
     */
    public interface HTTP_STATUSES {
        int CODE_TOO_MANY_REQUESTS = 429;
        int CODE_NOT_IMPLEMENTED = 501;
        int CODE_SERVICE_RETIRED = 410;
        int CODE_SERVICE_UNAVAILABLE = 503;
    }

    /**
     * Exposing generic exception messages.
     */
    public interface HiyaGenericExceptionMessages {
        String TIMEOUT_ERROR = "Attempt to verify subscription unsuccessful. Timing out.";
    }

    /**
     * Exposing error codes and messages exposed by Facebook.
     */
    public interface FacebookExceptionMessageCode {
        /**
         * Held as a String, not an int, so it must be compared against message text rather than
         * numeric codes.
         */
        String NETWORK_ERROR_MESSAGE = "101";
    }

    /**
     * Exposing names of service parameters
     * used in various service calls.
     */
    public interface ServiceParams {
        String INFERRED_COUNTRY_HINT = "InferredCountryHint";
        String DEVICE_LOCALE_HINT = "DeviceLocaleHint";
        String CONTACT_ADDRESS_HINT = "ContactAddressHint";
        /**
         * The constant's name and its value differ: the value sent is "RawPhoneNumber".
         */
        String PHONE_PROFILE_TYPE = "RawPhoneNumber";
        String DEVICE_TYPE = "android";
        String TERMINATION_UNRECOGNIZED = "Unrecognized";
        String TERMINATION_MISSED = "Missed";
        String DIRECTION_INCOMING = "Incoming";
        String DIRECTION_OUTGOING = "Outgoing";
        String OWNER_PHONE_NUMBER_HINT = "OwnerPhoneNumberHint";
        String SIM_CARRIER_ID = "SimCarrierId";
        String CURRENT_CARRIER_ID = "CurrentCarrierId";
    }

}
