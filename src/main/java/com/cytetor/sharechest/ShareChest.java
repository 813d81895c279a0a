package com.cytetor.sharechest;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * <h1>ShareChest</h1>
 * ShareChest Allows You To Share Your Ender Chest With Other Players!
 */

public class ShareChest extends JavaPlugin {

	
	HashMap<UUID, SCPlayer> playerMap;
	
	@Override
	public void onEnable() {
		
		// Runs first so the data file exists before any join reads it.
		SCUtils.startupUtil(this);
		
		// Holds only online players, filled on enable and join and emptied on quit.
		this.playerMap = new HashMap<UUID, SCPlayer>();
		
		//Players already online when the plugin is enabled or reloaded
		for(Player player : getServer().getOnlinePlayers()) {
			this.playerMap.put(player.getUniqueId(), SCUtils.readPlayerFromFile(this, player));
		}
		
		//Register EventListener:
		getServer().getPluginManager().registerEvents(new SCJoinListener(this), this);

		//Register Command Executor
		this.getCommand("sharechest").setExecutor(new SCCommand(this));
	}
	
	
	@Override
	public void onDisable() {
		
		//Write all data to File
		for(Map.Entry<UUID, SCPlayer> ent : playerMap.entrySet()) {
			SCUtils.writeToPlayerFile(this, ent.getValue());
		}
	}
	
	
	public HashMap<UUID, SCPlayer> getPlayerMap() {
		return playerMap;
	}
}
