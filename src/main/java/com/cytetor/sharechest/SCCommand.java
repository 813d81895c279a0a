/*
 * Handles the sharechest command for players with the sharechest.cmd permission, dispatching on
 * the first argument to grant, revoke or use access to a player's ender chest. Grant and revoke
 * change the caller's SCPlayer in the plugin's UUID-keyed player map and save it to the data file
 * at once. Viewing reads the target's SCPlayer from that same map. The map is filled on enable and
 * on join, so the command only reaches players who are online.
 */
package com.cytetor.sharechest;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class SCCommand implements CommandExecutor {
	
	ShareChest plugin;
	
	public SCCommand(ShareChest plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String alias, String[] args) {
		
		// Runs only when the typed label is one of these two names and the sender is a player;
		// every other case returns true without a reply.
		if((alias.equals("shch") || alias.equals("sharechest")) && sender instanceof Player) {
			
			Player player = (Player)sender;
			
			if(player.hasPermission("sharechest.cmd")) {
				
				//Help Message:
				String helpMessage = ""+ChatColor.BOLD+ChatColor.LIGHT_PURPLE+"ShareChest Help"+ChatColor.RESET+"\n"
						+ChatColor.GREEN+"/shch allow [Player] - "+ChatColor.RESET+"Give a Player Access to Your EChest\n"
						+ChatColor.GREEN+"/shch disallow [Player] - "+ChatColor.RESET+"Remove Access From A Player\n"
						+ChatColor.GREEN+"/shch see [Player] - "+ChatColor.RESET+"See a Players EChest";


				if(args != null) {
					// Sorts by argument count: none shows help, more than two is rejected, and one
					// only fails early if it names a known subcommand. Any other single word drops
					// through every branch below to the unknown-command reply, so args[1] is never
					// read with one argument.
					switch(args.length) {
						case 1:
							if(args[0].equals("allow")||args[0].equals("disallow")||args[0].equals("allowtake")||args[0].equals("disallowtake")||args[0].equals("see")) {
								player.sendMessage(""+ChatColor.DARK_RED+"[SC] Missing Arguments. Must Provide a Player Name!");
								return true;
							}
							break;
						case 0:
							player.sendMessage(helpMessage);
							return true;
						case 2:
							break;
						default:
							player.sendMessage(""+ChatColor.DARK_RED+"[SC] Unknown Command or Too Many Arguments. Run /shch to see available commands.");
							return true;
					}

					//Give Player view EE
					if(args[0].equals("allow")) {

						Player targetPlayer = Bukkit.getPlayer(args[1]);

						if(targetPlayer != null) {
							if(!targetPlayer.equals(player)) {
								// Entry exists because join and enable both add each online player
								// to the map.
								SCPlayer commandPlayerObj = this.plugin.getPlayerMap().get(player.getUniqueId());

								// Access is stored by UUID string, so it survives name changes,
								// but Bukkit.getPlayer means the target must be online to be
								// added.
								if(!commandPlayerObj.doesAllowToSee(targetPlayer.getUniqueId().toString())) {

									commandPlayerObj.addAllowsToSee(targetPlayer.getUniqueId().toString());
									// Saves the whole list to the file straight away, so the
									// change is kept even before onDisable runs.
									SCUtils.writeToPlayerFile(this.plugin, commandPlayerObj);
									this.plugin.getPlayerMap().put(player.getUniqueId(), commandPlayerObj);
									player.sendMessage(""+ChatColor.DARK_GREEN+"[SC] Added "+args[1]+" to allowed players!");
									targetPlayer.sendMessage(""+ChatColor.DARK_GREEN+"[SC] You are now able to view "+player.getName()+"'s Ender Chest. Use "+ChatColor.WHITE+"/shch see "+player.getName()+ChatColor.DARK_GREEN+" to see their EChest!");


								}else {
									player.sendMessage(""+ChatColor.DARK_RED+"[SC] "+args[1]+" is already allowed to see your EChest!");
								}
							}else {
								player.sendMessage(""+ChatColor.DARK_RED+"[SC] You can already see your own chest silly!");
							}
						}else {
							player.sendMessage(""+ChatColor.DARK_RED+"[SC] "+args[1]+" player could not be found! Are they online?");
						}
						return true;
					}

					//Remove access from player
					if(args[0].equals("disallow")) {

						Player targetPlayer = Bukkit.getPlayer(args[1]);

						if(targetPlayer != null) {
							SCPlayer commandPlayerObj = this.plugin.getPlayerMap().get(player.getUniqueId());

							if(commandPlayerObj.doesAllowToSee(targetPlayer.getUniqueId().toString())) {

								commandPlayerObj.removeAllowsToSee(targetPlayer.getUniqueId().toString());
								SCUtils.writeToPlayerFile(this.plugin, commandPlayerObj);
								this.plugin.getPlayerMap().put(player.getUniqueId(), commandPlayerObj);
								player.sendMessage(""+ChatColor.DARK_GREEN+"[SC] Removed "+args[1]+" from allowed players!");
								targetPlayer.sendMessage(""+ChatColor.DARK_RED+"[SC] "+player.getName()+" removed your access from their Ender Chest!");

							}else {
								player.sendMessage(""+ChatColor.DARK_RED+"[SC] "+args[1]+" cannot see your Ender Chest already!");
							}
						}else {
							player.sendMessage(""+ChatColor.DARK_RED+"[SC] Unknown Command or Too Many Arguments. Run /shch to see available commands.");
						}
						return true;
					}

					//See Players EE (If Allowed)
					if(args[0].equals("see")) {

						// Target must be online, since the lookup goes through online players
						// only.
						Player targetPlayer = Bukkit.getPlayer(args[1]);


						//Make sure user doesn't put their own name
						if(targetPlayer != null && targetPlayer.equals(player)) {
							player.sendMessage(""+ChatColor.DARK_RED+"[SC] Place an Ender Chest to do that!");
							return true;
						}

						if(targetPlayer != null) {
							SCPlayer targetPlayerObj = this.plugin.getPlayerMap().get(targetPlayer.getUniqueId());

							// The check runs against the owner's list, looking for the viewer's
							// UUID.
							if(targetPlayerObj.doesAllowToSee(player.getUniqueId().toString())) {

								Inventory targetEChest = targetPlayer.getEnderChest();
								// Opens the owner's own ender chest inventory, so the viewer sees
								// its current contents.
								player.openInventory(targetEChest);
								targetPlayer.sendMessage(""+ChatColor.DARK_GREEN+"[SC] "+player.getName()+" just opened your Ender Chest!");

							}else {
								player.sendMessage(""+ChatColor.DARK_RED+"[SC] You do not have access to that EChest!");
							}
						}else {
							player.sendMessage(""+ChatColor.DARK_RED+"[SC] Unknown Command or Too Many Arguments. Run /shch to see available commands.");
						}
						return true;
					}


					player.sendMessage(""+ChatColor.DARK_RED+"[SC] Unknown Command. Run /shch to see available commands.");
					return true;
				}
				player.sendMessage(helpMessage);
				return true;
			}
		}

		return true;
	}

}
