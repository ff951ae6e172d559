/*
 * Supplies fixed settings for log file handling: a header string, a size limit, a maximum file
 * count and a directory path. The directory is resolved through ServiceLocator on each call and
 * sits under the application's internal files directory.
 */
package app.di.providers;

import com.peltara.logmanagercore.LogManagerProvider;

import java.io.File;

import app.config2.ApplicationProvider;
import app.deviceguid.DeviceGuidStorage;
import app.di.components.ServiceLocator;

public final class FeedbackLogManagerProvider implements LogManagerProvider {
   public DeviceGuidStorage fileProvider;

   @Override
   public final String getLogFileHeader() {
      return "Example Suite Logs";
   }

   @Override
   public final int getLogFileMaxSize() {
      return 1048576;
   }

   @Override
   public final String getLogFilesDirectoryPath() {
      String filesPath = ServiceLocator.get(ApplicationProvider.class).application().getFilesDir().getPath();
      StringBuilder pathBuilder = new StringBuilder();
      pathBuilder.append(filesPath);
      // For example, a files directory of /data/app/files yields /data/app/files/feedback_logs.
      return pathBuilder.append(File.separator).append("feedback_logs").toString();
   }

   @Override
   public final int getMaxNumberOfLogFiles() {
      return 3;
   }
}
