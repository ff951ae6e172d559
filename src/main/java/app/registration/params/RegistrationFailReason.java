/*
 * Maps error code strings to fail reasons. Each constant carries one code, and a static map built
 * when the class loads indexes the constants by that code for getFailReasonByErrorCode to look up.
 * Codes that are not in the map are logged and reported as UNKNOWN.
 */
package app.registration.params;

import com.peltara.shaded.slf4j.LoggerFactory;

import com.peltara.shaded.slf4j.Logger;

import java.util.HashMap;
import java.util.Map;

public enum RegistrationFailReason {
   SERVER_ERROR("not specific"),
   INVALID_PHONE_NUMBER("60033"),
   INVALID_AUTH_CODE("60022"),
   INVALID_AUTH_CODE_UNEXPECTED("202"),
   INVALID_AUTH_CODE_REQUEST_NEW("201.2"),
   NO_PENDING_VERIFICATIONS("60023"),
   DEVICE_LIMIT("DEVICE_LIMIT_EXCEEDED"),
   PUSH_TOKENS_REQUIRED("PUSH_TOKENS_REQUIRED"),
   INVALID_INPUT("INVALID_INPUT"),
   UNAUTHORIZED("UNAUTHORIZED"),
   INVALID_CREDENTIALS("INVALID_CREDENTIALS"),
   PASSWORD_TOO_WEAK("PASSWORD_TOO_WEAK"),
   INVALID_AUTH_TOKEN("INVALID_AUTH_TOKEN"),
   FORBIDDEN("FORBIDDEN"),
   UNKNOWN("unknown");

   private static final Logger mLogger;
   private static final Map<String, RegistrationFailReason> VALUE_TYPE_MAP;
   private final String mErrorCode;

   static {
      int initState = LoggerFactory.INIT;
      mLogger = LoggerFactory.getLogger(RegistrationFailReason.class.getName());
      // Sized to the number of constants; every code is distinct, so no entry replaces another.
      VALUE_TYPE_MAP = new HashMap<>(values().length);

      for (RegistrationFailReason failReason : values()) {
         VALUE_TYPE_MAP.put(failReason.mErrorCode, failReason);
      }
   }

   private RegistrationFailReason(String errorCode) {
      this.mErrorCode = errorCode;
   }

   /**
    * Exact, case-sensitive lookup: "60033" gives INVALID_PHONE_NUMBER and "unknown" gives UNKNOWN
    * without logging, while a code such as "60034", or null, is logged as an error and also gives
    * UNKNOWN. It never returns null.
    */
   public static RegistrationFailReason getFailReasonByErrorCode(String errorCode) {
      RegistrationFailReason mapped = VALUE_TYPE_MAP.get(errorCode);
      RegistrationFailReason reason = mapped;
      if (mapped == null) {
         mLogger.error("unknown error code: " + errorCode);
         reason = UNKNOWN;
      }

      return reason;
   }
}
