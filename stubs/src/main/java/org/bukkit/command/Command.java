package org.bukkit.command;

/**
 * Stand-in for the server API: a command that senders can type.
 */
public abstract class Command {
    public abstract boolean execute(CommandSender sender, String label, String[] args);
}
