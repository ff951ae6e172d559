/*
 * Extends the application provider with access to the command handler.
 */
package app.evsaza;

import app.config2.ApplicationProvider;

public interface EvsazaComponent extends ApplicationProvider {
	EvsazaCommandHandler getCommandHandler();
}
