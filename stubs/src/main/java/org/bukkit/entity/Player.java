//Stand-in for the Bukkit API: a player on the console server; what it is shown is printed.
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {

	private final String name;
	private final PrintStream out;
	private final Set<String> permissions;

	public Player(String name, PrintStream out, Set<String> permissions) {
		this.name = name;
		this.out = out;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	//As an offline-mode server derives it
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		out.println("[" + name + "] " + message.replaceAll("\u00A7.", ""));
	}

	public Inventory getEnderChest() {
		return new Inventory(name + "'s Ender Chest");
	}

	public void openInventory(Inventory inventory) {
		out.println("[" + name + "] opened " + inventory);
	}
}
