/*
 * Static int arrays of fixed numeric IDs, grouped under names. The same ID can appear in more than
 * one group: the single entry of attrsAccent is also the last entry of attrsPrimary and of
 * attrsText. The arrays are public, so code that uses them reads these values directly.
 */
package app.resources4;

public final class ResourceIds {

  public static final int[] attrsPrimary = { 2130968828, 2130969519 };
  public static final int[] attrsSecondary = { 2130968985, 2130968986 };
  public static final int[] attrsAccent = { 2130969519 };
  public static final int[] attrsLayout = { 2130968769, 2130968806, 2130968807, 2130968809 };
  public static final int[] attrsPadding = { 2130969003, 2130969060 };
  public static final int[] attrsText = { 2130969515, 2130969516, 2130969517, 2130969518, 2130969519 };
  public static final int[] attrsExtra = { 2130969364, 2130969461 };
  /** The Wi-Fi alert setting section's subtitle and title. */
  public static final int[] WIFI_ALERT_NOTIFICATIONS_SETTING_SECTION =
      com.att.mobilesecurity.R.styleable.GardeRaNotificationsSettingSection;
}
