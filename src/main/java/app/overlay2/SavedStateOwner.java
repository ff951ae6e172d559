/*
 * Both getters return the instances created in the constructor, so repeated calls see the same
 * lifecycle and the same registry.
 */
package app.overlay2;

/**
 Standalone owner of a lifecycle and a saved state registry. */
public final class SavedStateOwner implements androidx.savedstate.SavedStateRegistryOwner
{
    public final statecontrol.StateRegistryController savedStateController;
    public final androidx.lifecycle.LifecycleRegistry lifecycleRegistry;
    public final androidx.savedstate.SavedStateRegistry savedStateRegistry;

    public SavedStateOwner()
    {
        this.savedStateController = statecontrol.StateRegistryController.Creator.create(this);
        this.lifecycleRegistry = new androidx.lifecycle.LifecycleRegistry(this);
        // The registry is taken from the controller rather than built separately, so the
        // controller and getSavedStateRegistry share one registry.
        this.savedStateRegistry = this.savedStateController.registry();
    }

    @Override
    public final androidx.lifecycle.Lifecycle getLifecycle() {
        return this.lifecycleRegistry;
    }

    @Override
    public final androidx.savedstate.SavedStateRegistry getSavedStateRegistry() {
        return this.savedStateRegistry;
    }
}
