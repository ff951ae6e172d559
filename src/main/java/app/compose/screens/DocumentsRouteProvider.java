/*
 * Declares a source of an IdDocumentsViewModel through getRouteGraph, with a nested Provider-based
 * factory whose create builds the component implementation from a DistinguishedNameUtils.
 */
package app.compose.screens;

import com.att.mobilesecurity.application.AppComponent;

import contactlist.DistinguishedNameUtils;
import javax.inject.Provider;

public interface DocumentsRouteProvider {
    IdDocumentsViewModel getRouteGraph();

    interface Factory extends Provider<DocumentsRouteProvider> {
        AppComponent.DocumentsParentComponentImpl.DocumentsRouteProviderImpl create(DistinguishedNameUtils names);
    }
}
