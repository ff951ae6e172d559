/*
 * Renders a UserState onto AssetsFragment's views: the header, the financial accounts card, the
 * personal data card and the customer support or service card. The premium flag picks each card's
 * layout. Premium shows the two item rows with click listeners, while basic shows a locked
 * illustration, an unlock button and no-access texts. Each item also observes a view-model
 * LiveData through a binder object tied to the fragment's view lifecycle. For basic users it then
 * subscribes to the auto-renew source and observes the user email. It must run while the fragment
 * has a view, because it reads viewLifecycleOwner.
 */
package identities

import androidx.lifecycle.Observer
import com.att.mobilesecurity.R
import app.util.isTrue
import app.util.setVisible
import app.account3.IndexedAction1Alt
import app.analytics8.SwitchAction
import app.util.isVisible

/**
 * Holds only the fragment reference; each call rewrites the text, visibility and listeners of both
 * rows and the actions card from the given state.
 */
class AssetsStateHandler(val fragment: AssetsFragment):(UserState) -> Unit {
    override fun invoke(state: UserState) {
        // Header visibility is only updated once every flag has been loaded
        if (state.isPremium != null && state.isMasterKeySetup != null && state.isVaultUnlocked != null) {
            // Example: once all three flags are non-null, if isUnlocked is true the title,
            // subtitle and both rows are hidden; if it is false they are shown.
            fragment.binding.assetsTitle.setVisible(!state.isUnlocked)
            fragment.binding.assetsSubTitle.setVisible(!state.isUnlocked)
            fragment.binding.firstRow.root.setVisible(!state.isUnlocked)
            fragment.binding.secondRow.root.setVisible(!state.isUnlocked)
        }
        // Read once and reused for every card, so all cards agree on premium within one call even
        // though the flag may be null.
        val isPremium = state.isPremium.isTrue

        // Financial accounts card
        fragment.binding.firstRow.apply {
            itemsHeaderText.setText(R.string.financial_accounts)

            firstItemBinding.apply {
                root.apply {
                    itemStatusIcon.isVisible = true
                }
                itemNameText.setText(R.string.bank_accounts)
                fragment.configureItem(this)
                // Written after configureItem, so that call cannot replace the no-access text that
                // basic users see.
                if (!isPremium) {
                    valueText.text = fragment.resourceManager.getString(R.string.assests_no_accress)
                }
                itemIcon.setImageResource(R.drawable.ic_bank_account)
                // The binder captures isPremium as it is now. The observer is bound to
                // viewLifecycleOwner, so LiveData stops delivering to it once the fragment's view
                // is destroyed.
                fragment.viewModel.identitySummary.observe(fragment.viewLifecycleOwner, Observer(
                    FinancialDataBinder(
                        fragment,
                        this,
                        isPremium
                    )
                ))
                navigateToDetailsButton.setOnClickListener(WalletCardClickListener(fragment,2))
                root.setOnClickListener(RestorationCardClickListener(fragment,2))
            }
            secondItemBinding.apply {
                root.apply {
                    itemStatusIcon.isVisible = true
                }
                itemNameText.setText(R.string.credit_debit_cards)
                fragment.configureItem(this)
                if (!isPremium) {
                    valueText.text = fragment.resourceManager.getString(R.string.assests_no_accress)
                }
                itemIcon.setImageResource(R.drawable.ic_credit_card)
                fragment.viewModel.financeSummary.observe(fragment.viewLifecycleOwner, Observer(
                    CreditCardBinder(
                        fragment,
                        this,
                        isPremium
                    )
                ))
                navigateToDetailsButton.setOnClickListener(RestorationCardClickListener2(fragment,1))
                root.setOnClickListener(FinancialCardClickListener(fragment,1))
            }
            // The branches mirror each other: premium shows both item rows and hides the lock
            // icon, illustration, unlock button and description, and basic does the reverse.
            if (isPremium) {
                perMonthText.setText(R.string.financial_card_desc_premium)

                blockedIcon.isVisible = false
                image.isVisible = false

                firstItemBinding.root.isVisible = true
                secondItemBinding.root.isVisible = true
                unlockButton.isVisible = false
                itemsHeaderDescription.isVisible = false
            } else {
                perMonthText.setText(R.string.financial_card_desc_basic)

                blockedIcon.isVisible = true
                image.apply {
                    isVisible = true
                    setImageResource(R.drawable.finance_card_illustrations)
                }


                firstItemBinding.root.isVisible = false
                secondItemBinding.root.isVisible = false
                // For basic users the unlock button is the card's only click target, because the
                // item rows are hidden.
                unlockButton.apply {
                    isVisible = true
                    setOnClickListener(PersonalDataCardClickListener(fragment,1))
                }
                itemsHeaderDescription.isVisible = true
            }
        }

        // Personal data card
        fragment.binding.secondRow.apply {
            itemsHeaderText.setText(R.string.personal_data)

            firstItemBinding.apply {
                fragment.configureItem(this)
                itemIcon.setImageResource(R.drawable.ic_person)
                itemStatusIcon.isVisible = true
                itemNameText.setText(R.string.personal_info)
                if (!isPremium) {
                    valueText.text = fragment.resourceManager.getString(R.string.assests_no_accress)
                }
                fragment.viewModel.identityCountsLive.observe(fragment.viewLifecycleOwner, Observer(
                    PersonalDataBinderAlt(fragment, this, isPremium,  state.isMasterKeySetup ?: false)))
                // Detail and row listeners are attached only for premium users; basic users get
                // the unlock button at the end of this card instead.
                if (isPremium) {
                    navigateToDetailsButton.setOnClickListener(PersonalDataCardClickListener(fragment,2))
                    root.setOnClickListener(BreachNewsCardClickListener(fragment,1))
                }
            }

            secondItemBinding.apply {
                root.apply {
                    itemStatusIcon.isVisible = true
                }
                itemNameText.setText(R.string.id_documents)
                itemIcon.setImageResource(R.drawable.ic_id_documents)
                fragment.configureItem(this)
                if (!isPremium) {
                    valueText.text = fragment.resourceManager.getString(R.string.assests_no_accress)
                }
                fragment.viewModel.financeCountsLive.observe(fragment.viewLifecycleOwner, Observer(
                    PersonalDataBinder(fragment, this, isPremium,  state.isMasterKeySetup ?: false)))
                if (isPremium) {
                    navigateToDetailsButton.setOnClickListener(RestorationCardClickListener(fragment,1))
                    root.setOnClickListener(PersonalDataCardClickListener2(fragment, 1))
                }
            }

            // Same premium and basic split as the financial card, with this card's own texts,
            // illustration and unlock listener.
            if (isPremium) {
                perMonthText.setText(R.string.personal_card_desc_premium)

                blockedIcon.isVisible = false
                image.isVisible = false

                firstItemBinding.root.isVisible = true
                secondItemBinding.root.isVisible = true
                unlockButton.isVisible = false
                itemsHeaderDescription.isVisible = false
            } else {
                perMonthText.setText(R.string.personal_card_desc_basic)

                blockedIcon.isVisible = true
                image.apply {
                    isVisible = true
                    setImageResource(R.drawable.identity_card_illustrations)
                }

                firstItemBinding.root.isVisible = false
                secondItemBinding.root.isVisible = false
                unlockButton.apply {
                    isVisible = true
                    setOnClickListener(PersonalDataCardClickListener(fragment,0))
                }
                itemsHeaderDescription.isVisible = true
            }
        }


        // Customer support / service actions
        fragment.binding.cardActions.apply {
            // Premium shows the detail containers and the email and cancel controls with listeners
            // and hides the plain help texts; basic shows the help, signed-as, button text,
            // description and info views, and only the description gets a listener.
            if (isPremium) {
                getHelpTitle.text = fragment.getString(R.string.customer_support)
                getHelp.isVisible = false
                signedAs.isVisible = false
                getHelpDetailsContainer.isVisible = true
                signedAsDetails.isVisible = true
                getHelpButtonText.isVisible = false
                getHelpDesc.isVisible = false
                getHelpInfo.isVisible = false
                getHelpDetailsContainer.setOnClickListener(
                    WalletCardClickListener(
                        fragment,
                        0
                    )
                )
                signedAsDetails.setOnClickListener(
                    RestorationCardClickListener(
                        fragment,
                        0
                    )
                )
                changePremiumEmail.setOnClickListener(PersonalDataCardClickListener2(fragment,0))
                cancelPremium.setOnClickListener(RestorationCardClickListener2(fragment,0))
            } else {
                getHelpTitle.text = fragment.getString(R.string.customer_service)
                getHelp.isVisible = true
                signedAs.isVisible = true
                getHelpDetailsContainer.isVisible = false
                signedAsDetails.isVisible = false
                getHelpButtonText.isVisible = true
                getHelpDesc.isVisible = true
                getHelpDesc.setOnClickListener(FinancialCardClickListener(fragment,0))
                getHelpInfo.isVisible = true
            }
        }
        // Called on every state, premium or not, after all three cards are configured.
        fragment.onDismissCallback()
        // The auto-renew request and the email observer are set up only for basic users.
        if (!isPremium) {
            val viewModel = fragment.viewModel
            val subscription = viewModel.autoRenewSource.getIsAutoRenew()
                .V(viewModel.ioScheduler)
                .I(viewModel.mainScheduler)
                .subscribe(IndexedAction1Alt(24, ApplyStringAction(viewModel)), SwitchAction(viewModel,13))
            // Adding the subscription to the view model's composite ties its lifetime to that
            // composite rather than to this handler.
            viewModel.compositeSubscription.add(subscription)
            fragment.viewModel.userEmail
                .observe(fragment.viewLifecycleOwner, Observer(
                    AutoRenewTextUpdater(fragment)
                ))
        }
    }
}
