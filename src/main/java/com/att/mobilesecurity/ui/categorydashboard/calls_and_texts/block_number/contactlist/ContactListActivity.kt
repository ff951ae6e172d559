/*
 * Activity that builds its screen component on first use, refreshes it while being created, then
 * sets composable list content and exposes that same component through value.
 */
package com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.block_number.contactlist

import android.os.Bundle
import contactlist.ContactComposables
import contactlist.DistinguishedNameUtils
import content.setContent
import core.getSerializerFor
import app.info.AppComponent
import app.main.LocaleAppCompatActivity
import permission.model.PermissionManager
import app.util.ValueProvider

class ContactListActivity : LocaleAppCompatActivity(), PermissionManager.PermissionHost, ValueProvider {
    // Screen component, built from the app component on first use.
    private val viewModel: BlockNumberContactListComponent
            by lazy {
                getSerializerFor(AppComponent::class.java, BlockNumberContactListComponent.Factory::class.java)
                    .create(DistinguishedNameUtils(0))
                    .build()
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This read of viewModel builds the lazy component, so refresh runs once per activity
        // instance, after super.onCreate and before the content is set.
        viewModel.refresh()
        setContent(content = ContactComposables.listItemContent)
    }

    /**
     * Returns the instance that onCreate already built and refreshed, so callers of value share
     * its state.
     */
    override val value: BlockNumberContactListComponent
        get() = viewModel
}
