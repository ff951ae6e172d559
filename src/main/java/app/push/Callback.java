package app.push;

/** Receives the outcome of an asynchronous operation. */
public interface Callback<T> {
  /** Called when the operation completes without errors. */
  void onSuccess(T result);

  /** Called with a status code and body when the operation returns an error. */
  void onError(int status, String body);

  /** Called when the operation fails. */
  void onFailure(Throwable error);
}
