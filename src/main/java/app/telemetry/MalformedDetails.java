package app.telemetry;

/**
 * Malformed analysis replies by phase and kind.
 */
public final class MalformedDetails {
  public long previewEmpty;
  public long previewNoActionNoResult;
  public long previewNotJson;
  public long finalEmpty;
  public long finalNoResult;
  public long finalHasActionNoResult;
  public long finalHasActionHasResult;
  public long finalNotJson;
}
