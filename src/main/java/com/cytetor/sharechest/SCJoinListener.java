package com.cytetor.sharechest;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Keeps the map in step with who is online, since commands look players up there.
 */
public class SCJoinListener implements Listener {

	ShareChest plugin;

	public SCJoinListener(ShareChest plugin) {
		this.plugin = plugin;
	}

	/**
	 * On Player Join - Put config file into Java Object in Map
	 * 
	 * @param e the join event
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player player = e.getPlayer();

		//Get player data from config file (creates an empty entry if there is no data)
		SCPlayer playerObject = SCUtils.readPlayerFromFile(plugin, player);

		//Put player in HashMap<UUID,SCPlayer>
		plugin.getPlayerMap().put(player.getUniqueId(), playerObject);
	}
	
	/**
	 * On Player Quit - Remove Player from Map
	 * 
	 * @param e the quit event
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerQuit(PlayerQuitEvent e) {
		Player player = e.getPlayer();
		
		//Remove player from pseudo HashMap database
		plugin.getPlayerMap().remove(player.getUniqueId());
	}
	
}
