/*
 * Sets up a location-permission dialog's toolbar for screen readers and hides the host activity's
 * own layout from accessibility services, so focus stays on the dialog above it.
 */
package com.att.mobilesecurity.ui.permissions.location

import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.att.mobilesecurity.R

/**
 * UI configuration helpers for the Location Permissions dialogs.
 */

internal fun DialogFragment.configureDialogToolbar(toolbar: Toolbar, toolbarTitle: TextView) {

    // The description wraps the title in a heading format string, and focusable-in-touch-mode lets
    // accessibility focus land on the title.
    toolbarTitle.apply {
        text = getString(R.string.dialog_location_permissions_toolbar_title)
        contentDescription = getString(R.string.content_description_title_heading, text)
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
        setFocusableInTouchMode(true)
    }

    // Back navigation dismisses this fragment instead of finishing the activity.
    toolbar.apply {
        setNavigationIcon(R.drawable.ic_back_black)
        setNavigationContentDescription(R.string.dialog_location_permissions_navigate_up)
        setNavigationOnClickListener {
            dismiss()
        }
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
    }

    // Only child 0 of the content container and its descendants are hidden, so fragments added to
    // that container afterwards stay visible. Nothing happens when the fragment has no activity.
    this.activity?.run {
        findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT)?.getChildAt(0)?.run {
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS)
        }
    }
}
