/*
 * Declares accessors for SIM, network and device telephony values, alongside fixed tables of
 * five-digit operator code strings and a list of carrier names.
 */
package app.telephony;

public interface CarrierInfo {
  public static final String[] PRIMARY_OPERATOR_CODES = {"26201", "20416", "20420"};
  public static final String[] SECONDARY_OPERATOR_CODES = {"20801", "20802"};
  public static final String[] TERTIARY_OPERATOR_CODES = {"26003"};
  /**
   * Interface fields are implicitly static and final, but the contents of these arrays can still
   * be changed by any caller.
   */
  public static final String[] EXCLUDED_OPERATOR_CODES = new String[]{"28310", "60201", "41677", "54101", "65202", "62402", "63086", "63907", "64602", "61404", "60501"};
  public static final String[] CARRIER_NAMES = new String[]{"telogic", "upc"};

  String getOperatorCode();

  boolean isRoaming();

  String getOperatorName(String str);

  String getSimCountryIso();

  String getSubscriberId();

  String getNetworkCountryIso();

  String getDeviceId();

  String getLine1Number();

  int getSimState();

  String getNetworkOperator();

  String getPhoneType();
}
