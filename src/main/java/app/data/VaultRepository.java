/*
 * Declares the data calls for monitoring alerts, accounts and platforms as Kotlin suspending
 * functions seen from Java. Each takes a trailing Continuation and returns Object. Under the
 * Kotlin coroutine convention that Object is either the result itself or the suspension marker,
 * with the ResourceState of value or error delivered later through the continuation. Only
 * setListener is an ordinary synchronous call.
 */
package app.data;

import api.errors.ServiceError;

import app.result.ResourceState;

import app.safety.SocialMediaMonitoringAccount;
import app.safety.SocialMediaMonitoringAlert;
import app.safety.SocialMediaPlatform;
import app.safety.UserId;

import app.state7.Snapshot;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import monitoring.model.AlertFilter;

/** Data access whose suspending calls resume with a {@link ResourceState} of value or error. */
public interface VaultRepository {

  Object fetchAlert(
      String alertId,
      Continuation<? super ResourceState<SocialMediaMonitoringAlert, ? extends ServiceError>> $completion);

  Object listTags(
      Continuation<? super ResourceState<? extends List<SocialMediaMonitoringAccount>, ? extends ServiceError>>
      $completion);

  Object listFolders(
      Continuation<? super ResourceState<? extends List<? extends SocialMediaPlatform>, ? extends ServiceError>>
          $completion);

  Object saveItem(
      SocialMediaMonitoringAlert item,
      Continuation<? super ResourceState<Unit, ? extends ServiceError>> $completion);

  public void setListener(Snapshot listener);

  /**
   * Takes a SocialMediaPlatform where fetchSecret takes a folder id string; both resume with a
   * String on success.
   */
  Object fetchFolderKey(
      SocialMediaPlatform folderName,
      String secretId,
      Continuation<? super ResourceState<String, ? extends ServiceError>> $completion);

  Object updateTag(
      SocialMediaMonitoringAccount changes,
      Continuation<? super ResourceState<Unit, ? extends ServiceError>> $completion);

  Object fetchSecret(
      String folderId,
      String secretId,
      Continuation<? super ResourceState<String, ? extends ServiceError>> $completion);

  Object fetchAccount(
      SocialMediaPlatform folder,
      Continuation<? super ResourceState<? extends List<SocialMediaMonitoringAlert>, ? extends ServiceError>> $completion);

  /**
   * Takes an AlertFilter yet resumes with a single UserId, not a list.
   */
  Object fetchItem(
      AlertFilter filter,
      Continuation<? super ResourceState<UserId, ? extends ServiceError>> $completion);
}
