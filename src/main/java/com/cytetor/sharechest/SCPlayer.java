/*
 * Holds one player's UUID string and the UUID strings of players allowed to view their ender
 * chest. The list is the one passed in or set, changed in place by add and remove, and saved as-is
 * by SCUtils.
 */
package com.cytetor.sharechest;

import java.util.List;

public class SCPlayer {

	String playerUUID;
	List<String> allowsToSee;

	public SCPlayer(String playerUUID, List<String> allowsToSee) {
		this.playerUUID = playerUUID;
		this.allowsToSee = allowsToSee;
	}

	public String getPlayerUUID() {
		return playerUUID;
	}

	public void setPlayerUUID(String playerUUID) {
		this.playerUUID = playerUUID;
	}

	public void setAllowsToSee(List<String> allowsToSee) {
		this.allowsToSee = allowsToSee;
	}
	
	public void addAllowsToSee(String playerUUID) {
		this.allowsToSee.add(playerUUID);
	}
	
	public void removeAllowsToSee(String playerUUID) {
		this.allowsToSee.remove(playerUUID);
	}

	public List<String> getAllowsToSee() {
		return allowsToSee;
	}
	
	/**
	 * Plain contains on the list; callers check this before add so no UUID is stored twice.
	 */
	public boolean doesAllowToSee(String playerUUID) {
		return this.allowsToSee.contains(playerUUID);
	}
	
	
}
