//Stand-in for the Bukkit API: handler priorities.
package org.bukkit.event;

public enum EventPriority {
	NORMAL
}
