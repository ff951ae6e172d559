package app.enrollment;

public enum FinishPolicy {
  MUST_FINISH,
  MUST_NOT_FINISH;

  /**
   * Built once at class initialization from values(), in declaration order.
   */
  private static final rq0.a_2 $ENTRIES = cf.a_2.j(values());

  public static rq0.a_2<FinishPolicy> getEntries() {
    return $ENTRIES;
  }
}
