package com.peltara.workmanagercore.internal;

import java.util.Locale;

/**
 * Helper class to prefix data input keys by a task name
 */
public final class TaskKeyBuilder {

  // Name of the task used in the key prefix
  public final String taskName;

  public TaskKeyBuilder(String taskName) {
    this.taskName = taskName;
  }

  /**
   * @return the key suffix prefixed by "workmanager.task." and the task name, in lower case
   */
  public final String taskKey(String keySuffix) {
    // Locale.ROOT keeps the result the same on every device locale. For example, taskName "Sync"
    // and suffix "Retry" give "workmanager.task.sync.retry". A null taskName becomes "null" in the
    // key.
    return ("workmanager.task" + "." + taskName + "." + keySuffix).toLowerCase(Locale.ROOT);
  }
}
