/*
 * Cancellable feature whose cancel and observeReport both return flows of report resource states;
 * observeReport takes a source app package.
 */
package app.error;

import app.permissions.Feature;

import app.result.ResourceState;

import app.task.Cancellable;

import kotlinx.coroutines.flow.Flow;

public interface MivonixReportSession extends Feature, Cancellable {
    Flow<ResourceState<String, MivonixReport>> cancel();

    Flow<ResourceState<String, MivonixReport>> observeReport(String sourceAppPackage);
}
