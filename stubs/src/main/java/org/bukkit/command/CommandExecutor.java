//Stand-in for the Bukkit API: what a plugin registers to answer a command.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command cmd, String alias, String[] args);
}
