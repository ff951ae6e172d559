package app.storage4;

import app.breach.model.BreachNewsFeed;

import java.util.List;

import kotlin.coroutines.Continuation;

/** Supplies the items that still need to be synced and uploads them. */
public interface SyncSource {

  /** Get flag to determine if we should sync. */
  public Boolean getSyncFlag();

  /** Get the list of items that are not synced yet. */
  public List getPendingItems();

  /** Upload a list of items; resumes with whether the upload succeeded. */
  public Object uploadItems(List<BreachNewsFeed> items, Continuation<? super Boolean> continuation);
}
