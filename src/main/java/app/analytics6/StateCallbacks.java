/*
 * Callbacks to show, dismiss or reset, and to set integer codes.
 */
package app.analytics6;

public interface StateCallbacks {
  void dismiss();

  void reset();

  void setError(int code);

  void setMode(int mode);

  void setProgress(int progress);

  void show();

  void setStatus(int status);
}
