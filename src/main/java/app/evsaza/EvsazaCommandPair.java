package app.evsaza;

import com.peltara.evsaza.Command;
import com.peltara.evsaza.CommandBuilder;

/**
 * A value class to hold a pair of {@link Command} and {@link CommandBuilder}.
 */
public final class EvsazaCommandPair {
	public final Command command;
	public final CommandBuilder commandBuilder;

	/**
	 * Both references are stored as given, and null is not rejected here.
	 */
	public EvsazaCommandPair(Command command, CommandBuilder commandBuilder) {
		this.command = command;
		this.commandBuilder = commandBuilder;
	}
}
