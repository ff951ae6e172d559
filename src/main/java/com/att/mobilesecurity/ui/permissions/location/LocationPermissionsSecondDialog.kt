/*
 * Dialog screen with a toolbar and next and cancel buttons, where each button runs its constructor
 * callback and then dismisses. Views are bound after inflation in onCreateView and released in
 * onDestroyView, so the bound fields are usable only between those calls. On resume the toolbar
 * gets an accessibility focus event, and on teardown the activity's root content is marked
 * important for accessibility again.
 */
package com.att.mobilesecurity.ui.permissions.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.n_2

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.att.mobilesecurity.R

class LocationPermissionsSecondDialog(
    private val onNextClick: () -> Unit,
    private val onCancelClick: () -> Unit
) : n_2() {
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.dialog_toolbar_title)
    lateinit var toolbarTitle: TextView

    @BindView(R.id.next)
    lateinit var nextButton: Button

    @BindView(R.id.cancel)
    lateinit var cancelButton: Button

    private lateinit var unbinder: Unbinder

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.dialog_location_permissions_request_step_2,
            container, false
        )

        // The unbinder is kept so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        unbinder.unbind()
        super.onDestroyView()
        // Let accessibility services reach the activity content again once the dialog is gone
        activity?.findViewById<ViewGroup>(android.R.id.content)
            ?.getChildAt(0)?.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    override fun onResume() {
        super.onResume()
        // Sends a focus event to the toolbar so accessibility services start from the dialog's
        // title bar each time it resumes.
        toolbar.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        nextButton.setOnClickListener {
            // The callback runs before dismiss, so it acts while the dialog is still showing.
            onNextClick()
            dismiss()
        }
        cancelButton.setOnClickListener {
            onCancelClick()
            dismiss()
        }
        configureDialogToolbar(toolbar, toolbarTitle)
    }
}
