//Stand-in for the Bukkit API: a command handed to an executor.
package org.bukkit.command;

public class Command {
}
