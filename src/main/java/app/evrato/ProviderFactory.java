/*
 * Provider whose kind, fixed at construction, picks what each get call creates: a new
 * DocumentRepository for kind 0 and a new WebAccountInteractorImpl for every other value.
 */
package app.evrato;

import androidx.browser.customtabs.a_2;

import app.info.Provider;
import payment.documents.DocumentRepository;
import evrato.adapter.webaccount.WebAccountInteractorImpl;

public final class ProviderFactory implements Provider {

	public final int kind;
	public final a_2 owner;

	@Override
	public final Object get() {
		int selectedKind = kind;
		final a_2 owner = this.owner;
		switch (selectedKind) {
			case 0: {
				return new DocumentRepository();
			}
			default: {
				return new WebAccountInteractorImpl();
			}
		}
	}

	public ProviderFactory(a_2 owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}
}
