/*
 * Enumerates four registration failure kinds and exposes them through getEntries as an EnumEntries
 * list built once from values() when the class loads.
 */
package app.registration.params;

import kotlin.enums.EnumEntries;

public enum RegistrationErrorType {
   PUSH_TOKEN_NOT_AVAILABLE,
   ANONYMOUS_REG_RESPONSE_OR_RESPONSE_BODY_NULL,
   ANONYMOUS_REG_JSON_PARSE_EXCEPTION,
   ANONYMOUS_REGISTRATION_FAILED;

   private static final EnumEntries<app.registration.params.RegistrationErrorType> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

   public static EnumEntries<app.registration.params.RegistrationErrorType> getEntries() {
      return entries;
   }
}
