package com.peltara.appssecurity.security;

import android.content.Context;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

import app.archive.StreamUtils;
import app.device2.CharsetConstants;

public final class AutorunFileScanner {

  public static final Logger LOG = LoggerFactory.getLogger(AutorunFileScanner.class.getName());

  public final Context context;
  
  public AutorunFileScanner(Context context) {
    // Keeping the application context means this object never holds on to the caller's activity or
    // service.
    this.context = context.getApplicationContext();
  }

  /**
   * Checks whether the specified file contains the keywords 'open=', 'shellexecute=', 'command=' or 'driverpath='.
   *
   * @param autorun an autorun.inf file
   *
   * @return true if the file is larger than 4 KB or one of the keywords was found, false otherwise
   *
   * @throws IOException        if reading the file fails
   */
  public static boolean containsAutorunCommands(File autorun) throws IOException {
    // Stays false for an empty file or a file containing none of the keywords.
    boolean containsAutorun = false;

    // Keywords to search for
    final String[] keywords = {"open=", "shellexecute=", "command=", "driverpath="};

    // Files larger than 4 KB are not read and count as containing commands
    if (autorun.length() > 4 * 1024) {
      return true;
    }

    BufferedReader bufferedReader = null;
    try {
      bufferedReader =
        new BufferedReader(
          new InputStreamReader(new FileInputStream(autorun), CharsetConstants.utf8),
          4096);
      String line = bufferedReader.readLine();
      // Lines are lower-cased with Locale.US, so the match does not depend on the device locale.
      while (line != null) {
        // Ignore case when searching for keywords
        line = line.toLowerCase(Locale.US);
        // Keywords are matched as substrings: 'Open=setup.exe' matches, while 'open = setup.exe'
        // with spaces does not.
        for (String keyword : keywords) {
          // Every line is read even after a match, and the result never goes back from true to
          // false.
          if (line.contains(keyword)) {
            containsAutorun = true;
          }
        }

        line = bufferedReader.readLine();
      }
    } finally {
      StreamUtils.closeQuietly(bufferedReader);
    }
    return containsAutorun;
  }
}
