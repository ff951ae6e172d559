/*
 * Gives each listed constant of MonitoringCategory and DashboardSection a case number from 1
 * upward, indexed by its ordinal, so switch statements can use fixed numbers; unlisted constants
 * stay 0.
 */
package obvevio;

import monitoring.DashboardSection;
import monitoring.MonitoringCategory;

// Ordinal lookup tables used when switching over the dashboard enums.
public final class DashboardSwitchMaps
{
  public static final int[] $SwitchMap$monitoring$MonitoringCategory;
  public static final int[] $SwitchMap$monitoring$DashboardSection;

  static {
    int[] categoryMap = new int[MonitoringCategory.values().length];
    // A constant missing from the enum at runtime throws NoSuchFieldError; catching it leaves that
    // slot 0 instead of failing class initialization.
    try {
      categoryMap[MonitoringCategory.PERSONAL_DATA.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      categoryMap[MonitoringCategory.FINANCIAL_DATA.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      categoryMap[MonitoringCategory.SOCIAL_MEDIA_MONITORING.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$monitoring$MonitoringCategory = categoryMap;
    int[] sectionMap = new int[DashboardSection.values().length];
    try {
      sectionMap[DashboardSection.IDENTITY.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      sectionMap[DashboardSection.PASSWORDS.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$monitoring$DashboardSection = sectionMap;
  }
}
