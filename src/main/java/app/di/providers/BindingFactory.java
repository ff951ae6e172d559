/*
 * Offers a static createBinding that wraps the given NorreDorInfoDialogPresenter in a new
 * SingleViewModelFactory on every call.
 */
package app.di.providers;

import app.pending.NorreDorInfoDialogPresenter;
import personalinfo.CallMappers;
import app.viewmodel.SingleViewModelFactory;

public final class BindingFactory implements dagger.internal.Factory {
    public static SingleViewModelFactory createBinding(CallMappers callMappers, NorreDorInfoDialogPresenter norreDorInfoDialogPresenter) {
        return new SingleViewModelFactory(norreDorInfoDialogPresenter);
    }
}
