/*
 * Builds a ViewModelProvider for the owner and returns its instance of cls, after first replacing
 * the arguments flagged in mask with their defaults.
 */
package app.viewmodel2;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Resolves a {@link ViewModel} from inside a composable.
 */
public final class ViewModelFactory {
    /**
     * Bits of {@code mask} mark arguments to replace with their defaults: 2 for the owner, 8 for the
     * factory and 16 for the creation extras.
     */
    public static final ViewModel viewModel(Class cls, ViewModelStoreOwner viewModelStoreOwner, ViewModelProvider.Factory factory, CreationExtras creationExtras, Composer composer, int mask) {
        CreationExtras extras;
        ViewModelProvider provider;
        composer.t(-1439476281);
        // Bit 2 takes the owner from LocalViewModelStoreOwner and throws IllegalStateException
        // when none is provided.
        if ((mask & 2) != 0) {
            viewModelStoreOwner = LocalViewModelStoreOwner.getCurrentViewModelStoreOwner(composer);
            if (viewModelStoreOwner == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner".toString());
            }
        }
        if ((mask & 8) != 0) {
            factory = null;
        }
        // Bit 16 is handled after bit 2, so default extras come from the resolved owner; an owner
        // without HasDefaultViewModelProviderFactory gets CreationExtras.Empty.
        if ((mask & 16) != 0) {
            if (viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory) {
                extras = ((HasDefaultViewModelProviderFactory) viewModelStoreOwner).getDefaultViewModelCreationExtras();
            } else {
                extras = CreationExtras.Empty.INSTANCE;
            }
        } else {
            extras = creationExtras;
        }
        // Example: mask 26 (bits 2, 8 and 16) with an owner that has defaults takes the middle
        // branch, using the owner's default factory and default extras.
        if (factory != null) {
            provider = new ViewModelProvider(viewModelStoreOwner.getViewModelStore(), factory, extras);
        } else if (viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory) {
            provider = new ViewModelProvider(viewModelStoreOwner.getViewModelStore(), ((HasDefaultViewModelProviderFactory) viewModelStoreOwner).getDefaultViewModelProviderFactory(), extras);
        } else {
            provider = new ViewModelProvider(viewModelStoreOwner);
        }
        // The provider returns the instance already held in the owner's ViewModelStore for cls and
        // creates one only on the first request, so recompositions get the same object.
        ViewModel viewModel = provider.get(cls);
        composer.G();
        return viewModel;
    }
}
