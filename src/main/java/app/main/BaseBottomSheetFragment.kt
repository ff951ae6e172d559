/*
 * Base bottom sheet that inflates the subclass's layout and binds its views with ButterKnife,
 * keeping the Unbinder.
 */
package app.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.ValueProvider
import butterknife.ButterKnife
import butterknife.Unbinder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment(), ValueProvider<Any?> {

    lateinit var unbinder: Unbinder

    abstract fun getLayoutResId(): Int

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment adds the returned view itself; unbinder is
        // only set here, so reading it earlier throws.
        val view = inflater.inflate(getLayoutResId(), container, false).apply {
            unbinder = ButterKnife.bind(this@BaseBottomSheetFragment, this)
        }
        return view
    }
}
