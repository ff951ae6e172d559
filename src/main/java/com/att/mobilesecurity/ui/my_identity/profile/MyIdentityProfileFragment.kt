/*
 * Shows the user's contact email on a profile screen and wires an edit-profile button. Its
 * presenter dependencies are injected through a subcomponent that is built from the component the
 * hosting activity exposes. Injection happens when attachPresenter runs: it forces presenterLazy,
 * which goes from context to activity to ComponentHolder to MyIdentityComponent, and then to a
 * factory in the injector registry. If any step yields null, injection is skipped without an
 * error.
 */
package com.att.mobilesecurity.ui.my_identity.profile

import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader
import featurebase.BaseFragment
import app.identity.MyIdentityComponent
import identityprofile.MyIdentityProfilePresenter
import identityprofile.MyIdentityProfileView
import identityprofile.ProfileModule
import identityprofile.ProfileSubcomponent
import app.calls.contacts.ClickListener
import app.calendar.ComponentHolder
import uicommon.formatEmail
import app.util.findActivity

class MyIdentityProfileFragment :
    BaseFragment<MyIdentityProfilePresenter>(),
    MyIdentityProfileView {

    @BindView(R.id.header)
    override lateinit var headerSection: FeatureSectionHeader

    @BindView(R.id.email_text)
    lateinit var emailText: TextView

    @BindView(R.id.edit_profile_button)
    lateinit var editProfileButton: TextView

    // Builds the injector from the component exposed by the hosting activity, if any.
    private val presenterLazy = lazy {
        val activity = context?.let { it.findActivity() }
        // The safe casts mean that an activity which is not a ComponentHolder, or which exposes a
        // different component type, produces null here rather than throwing.
        val myIdentityComponent = (activity as? ComponentHolder)?.getComponent() as? MyIdentityComponent
        myIdentityComponent?.getInjectorRegistry()
            ?.getFactory(ProfileSubcomponent.Builder::class.java)
            ?.setModule(ProfileModule(this))
            ?.build() as ProfileSubcomponent?
    }

    override fun attachPresenter() {
        // A lazy value is computed once, and a null result is cached too. The first call must
        // therefore happen while the fragment is attached, or injection never succeeds later.
        presenterLazy.value?.inject(this)
    }

    override fun showEmail(email: String?) {
        // isNullOrEmpty smart-casts email to a non-null String in the else branch. Both null and
        // "" show the placeholder string.
        emailText.text = if (email.isNullOrEmpty()) {
            getString(R.string.account_profile_no_contact_email_entered)
        } else {
            formatEmail(email)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        editProfileButton.setOnClickListener(ClickListener(this, 18))
    }

    override fun getLayoutResId() = R.layout.fragment_my_identity_profile
}
