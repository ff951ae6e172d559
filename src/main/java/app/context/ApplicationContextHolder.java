/*
 * Holds the Application, stored as a plain Context and fixed at construction.
 */
package app.context;

import android.app.Application;
import android.content.Context;

public final class ApplicationContextHolder {
  public final Context context;

  public ApplicationContextHolder(Application application) {
    this.context = application;
  }
}
