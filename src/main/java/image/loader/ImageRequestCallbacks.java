package image.loader;

import app.imagerequest.ImageRequest;

/**
 * Listener for the life cycle of an {@link ImageRequest}, with no-op defaults.
 *
 */
public interface ImageRequestCallbacks extends ImageRequest.Listener {
    /**
     * Shared instance whose callbacks all fall through to the empty defaults below.
     */
    ImageRequestCallbacks EMPTY = new ImageRequestCallbacks() {

    };

    /**
     * Empty defaults make every callback optional, so implementations override only what they
     * need.
     */
    @Override
    default void onStart() {
    }
    @Override
    default void onCancel() {
    }
    @Override
    default void onError() {
    }
    @Override
    default void onSuccess() {
    }

    interface Defaults {
        androidx.compose.foundation.text.selection.b_2 DEFAULT = new androidx.compose.foundation.text.selection.b_2(3);
    }
}
