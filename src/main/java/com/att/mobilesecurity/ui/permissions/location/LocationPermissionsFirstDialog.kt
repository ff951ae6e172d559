/*
 * Shows a full dialog that starts the location permission request, with a title, a toolbar, and
 * next and cancel buttons that each close the dialog and then run their callback. Views are bound
 * in onCreateView, filled and wired in onViewCreated, and unbound in onDestroyView, while onResume
 * sends a focus event from the toolbar.
 */
package com.att.mobilesecurity.ui.permissions.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.att.mobilesecurity.R

/**
 * The internal constructor limits creation to this module. A null titleResId leaves the title text
 * as the layout defines it.
 */
class LocationPermissionsFirstDialog internal constructor(
    @StringRes
    private val titleResId: Int?,
    private val onNextAction: FirstDialogPositiveCallback,
    private val onCancelAction: FirstDialogNegativeCallback
) : DialogFragment() {

    companion object {
        const val initialCode = 0
    }

    @BindView(R.id.location_permissions_title_text)
    protected lateinit var title: TextView

    @BindView(R.id.location_permissions_next_button)
    protected lateinit var nextButton: Button

    @BindView(R.id.location_permissions_cancel_button)
    protected lateinit var cancelButton: Button

    @BindView(R.id.toolbar)
    protected lateinit var toolbar: Toolbar

    @BindView(R.id.toolbar_title)
    protected lateinit var toolbarTitle: TextView

    protected lateinit var unbinder: Unbinder

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.dialog_location_permissions_request_step_1,
            container,
            false
        )
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        unbinder.unbind()
        super.onDestroyView()
        // Marks the activity's first content child as important for accessibility; if there is no
        // activity or child, the ?. chain skips the change.
        val decorView = this.activity?.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
        decorView?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on the first show, so accessibility services get a focus
        // event from the toolbar each time the dialog returns to the foreground.
        toolbar.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleResId?.let {
            title.text = getString(it)
        }
        // Each button dismisses first and then runs its own callback; one tap never triggers both.
        nextButton.setOnClickListener {
            dismiss()
            onNextAction.invoke()
        }
        cancelButton.setOnClickListener {
            dismiss()
            onCancelAction.invoke()
        }
        configureDialogToolbar(toolbar, toolbarTitle)
    }
}
