/*
 * Presents the third location-permission request step from its own layout and passes next and
 * cancel taps to the two lambdas given at construction. Views are bound in onCreateView and
 * unbound in onDestroyView, so the bound fields can be used only between those calls.
 * onViewCreated wires the buttons and the toolbar once binding is done, and onResume sends a focus
 * event to the toolbar for accessibility.
 */
package com.att.mobilesecurity.ui.permissions.location

import app.calllog.status.ClickHandler
import actions.NextClickListener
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
import toolbars.setupToolbar

class LocationPermissionsThirdDialog(
    private val nextAction: () -> Unit,
    private val cancelAction: () -> Unit
) : n_2()  {

    @BindView(R.id.location_permissions_next_button) lateinit var nextButton: Button
    @BindView(R.id.location_permissions_cancel_button) lateinit var cancelButton: Button
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.toolbar_title) lateinit var toolbarTitle: TextView
    /**
     * Set in onCreateView and read in onDestroyView, so that order is required or the lateinit
     * access throws.
     */
    private lateinit var unbinder: Unbinder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(
            R.layout.dialog_location_permissions_request_step_3, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        unbinder.unbind()
        super.onDestroyView()
        // Make the activity content reachable for accessibility services again
        activity?.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
            ?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so accessibility focus returns to the toolbar each time the screen
        // comes back.
        toolbar.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        nextButton.setOnClickListener(NextClickListener(this, nextAction, 11))
        cancelButton.setOnClickListener(ClickHandler(this, cancelAction, 9))

        setupToolbar(this, toolbar, toolbarTitle)
    }
}
