package ect.emessager.email.mail.store;

/**
 * One row of pending_commands: a server command queued while offline, with its arguments.
 */
public class PendingCommand {
	public long id;

	public String command;

	public String[] arguments;
}
