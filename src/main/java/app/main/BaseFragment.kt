/*
 * Base fragment whose view is the root of a subclass-supplied binding and which forwards
 * navigation events from a view model to navigationManager.
 */
package app.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.navigation2.BaseParcelable
import app.navigation2.FragmentStackHelper
import app.navigation2.FunctionObserver
import app.navigation2.ValueHolder
import app.ui4.HasRootView
import app.util.ValueProvider
import app.viewmodel.BaseViewModel

abstract class BaseFragment : Fragment(), ValueProvider<Any?> {

    /**
     * Must be assigned before the first navigation event is delivered, or reading it throws.
     */
    lateinit var navigationManager: FragmentStackHelper

    /**
     * Each event is handled at most once: it is marked consumed before the navigation manager
     * handles it. Events are delivered according to lifecycleOwner.
     */
    fun observeNavigationEvents(viewModel: BaseViewModel, lifecycleOwner: LifecycleOwner) {
        viewModel.events.observe(lifecycleOwner, FunctionObserver { event: ValueHolder<BaseParcelable>? ->
            val arg = event?.takeIf { !it.consumed }?.apply { consumed = true }?.value
            // Null events, already consumed holders and null values never reach navigate.
            arg?.let {
                this@BaseFragment.navigationManager.navigate(it)
            }
        })
    }

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): HasRootView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // container is only passed on to inflateBinding, and the returned root becomes the
        // fragment's view.
        val binding = inflateBinding(inflater, container)
        return binding.getRoot()
    }
}
