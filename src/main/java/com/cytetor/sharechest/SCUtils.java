package com.cytetor.sharechest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Stores one list per player in playerdata.yml under player_data.<uuid>.
 */
public class SCUtils {

	
	/**
	 * Startup Util. Copies the default player data file if it does not exist yet.
	 *
	 * @param plugin the plugin instance
	 */
	public static void startupUtil(ShareChest plugin) {
		// The bundled default is copied only when the file is absent, so existing data is never
		// overwritten.
		File playerDatabase = new File(plugin.getDataFolder(), "playerdata.yml");
		if (!playerDatabase.exists()) {
			try {
			    InputStream in = plugin.getResource("playerdata.yml");
			    FileUtils.copyInputStreamToFile(in, playerDatabase);
		    } catch (IOException e) {
		        e.printStackTrace();
		    }
		}
	}
	
	
	/**
	 * Save a SCPlayer to the player data file using their UUID as the section header
	 *
	 * @param plugin the plugin instance
	 * @param player the player to save
	 */
	public static void writeToPlayerFile(ShareChest plugin, SCPlayer player) {
		
		// The whole file is reloaded on every save, so other players' entries survive rewriting
		// this one.
		FileConfiguration playerdata = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "playerdata.yml"));
		
		// The key is replaced with the full current list, and an empty list still keeps the key.
		playerdata.set("player_data."+player.getPlayerUUID(), player.getAllowsToSee());
		
		try {
			playerdata.save(new File(plugin.getDataFolder(), "playerdata.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Get a SCPlayer object from Playerdata by UUID
	 *
	 * @param plugin the plugin instance
	 * @param player the player to read
	 * @return the player's SCPlayer object
	 */
	public static SCPlayer readPlayerFromFile(ShareChest plugin, Player player){
		
		//Read file
		FileConfiguration playerdata = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "playerdata.yml"));
		
		//Convert YAML to Java Class
		SCPlayer playerObject;
		
		//Check if any data in database
		if(playerdata.contains("player_data")) {
			
			//Check if user has been in database before (I.e. if they have any data)
			if((playerdata.getStringList("player_data."+player.getUniqueId().toString())).size()>0) {
				// Reached only when the stored list has at least one entry.
				playerObject = new SCPlayer(player.getUniqueId().toString(), playerdata.getStringList("player_data."+player.getUniqueId().toString()));
			}else {//If Player has no data but others do:
				
				// A stored empty list counts as no data: a fresh empty list is made and written
				// back.
				playerObject = new SCPlayer(player.getUniqueId().toString(), new ArrayList<String>());
				SCUtils.writeToPlayerFile(plugin, playerObject);
			}
			
		}else {//If No Data in database:
			
			playerObject = new SCPlayer(player.getUniqueId().toString(), new ArrayList<String>());
			SCUtils.writeToPlayerFile(plugin, playerObject);
		}
		
		return playerObject;
	}
	
}
