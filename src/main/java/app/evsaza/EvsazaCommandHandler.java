/*
 * Declares a command runner with a current entry point and a deprecated legacy one.
 */
package app.evsaza;

public interface EvsazaCommandHandler {
	void runCommand();

	@Deprecated
	void runLegacyCommand();
}
