package app.log;

/** Holds a formatted message and its arguments. */
public final class FormattingTuple {

  static {
    new FormattingTuple(null, null, null);
  }

  public final String message;
  public final Object[] argArray;

  public FormattingTuple(String message, Throwable throwable, Object[] argArray) {
    this.message = message;

    // Without a throwable the array is kept as given, even when null or empty.
    if (throwable == null) {
      this.argArray = argArray;
    } else {
      // Drops the last argument when a throwable is given.
      if (argArray == null || argArray.length == 0) {
        throw new IllegalStateException("non-sensical empty or null argument array");
      }
      // For example, arguments [a, b, t] keep [a, b], and a single argument leaves an empty array.
      final int trimmedLen = argArray.length - 1;
      Object[] trimmed = new Object[trimmedLen];
      System.arraycopy(argArray, 0, trimmed, 0, trimmedLen);
      this.argArray = trimmed;
    }
  }

  public String getMessage() {
    return message;
  }

}
