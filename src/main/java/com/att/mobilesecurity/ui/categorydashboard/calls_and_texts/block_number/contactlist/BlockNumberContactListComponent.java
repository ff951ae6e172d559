/*
 * Declares a contact-list component that returns BuilderBindings from getSpamTextComponent and
 * offers refresh; its builder, also a provider of the component, creates the subcomponent from a
 * DistinguishedNameUtils.
 */
package com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.block_number.contactlist;

import app.init2.BuilderBindings;

import app.init2.Provider;

import com.att.mobilesecurity.application.AppComponent;

import contactlist.DistinguishedNameUtils;

public interface BlockNumberContactListComponent {

    public BuilderBindings getSpamTextComponent();

    public void refresh();
    interface BlockNumberContactListComponentBuilder extends Provider<BlockNumberContactListComponent> {
        AppComponent.BlockNumberContactListSubcomponent create(DistinguishedNameUtils distinguishedNameUtils);
    }

}
