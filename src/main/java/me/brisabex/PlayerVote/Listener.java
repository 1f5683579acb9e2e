/*
 * Handles two server events. When an operator writes a leaderboard tag on a sign, the sign becomes
 * a self-refreshing top-three board. When a player logs in, they collect prizes won while they
 * were offline.
 */
package me.brisabex.PlayerVote;

import java.util.EventListener;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.inventory.ItemStack;

public class Listener implements EventListener, org.bukkit.event.Listener {

	public static Main plugin;
	
	public Listener(Main main) {
		plugin = main;
	}
	
	@EventHandler
	public void onSignChange(SignChangeEvent event){
		Player player = event.getPlayer();
		if(player.isOp()){
			if(event.getBlock().getType().equals(Material.SIGN) || event.getBlock().getType().equals(Material.SIGN_POST) || event.getBlock().getType().equals(Material.WALL_SIGN)){
				// Any of four spellings of the tag on the first line qualifies, ignoring case.
				if(event.getLine(0).equalsIgnoreCase("[leaderboard]") || event.getLine(0).equalsIgnoreCase("[leaderboards]") || event.getLine(0).equalsIgnoreCase("[leader board]") || event.getLine(0).equalsIgnoreCase("[leader boards]")){
					event.setLine(0, ChatColor.GREEN + "Leader Board");
					event.getPlayer().sendMessage("Leader board created.");
					Sign sign = (Sign) event.getBlock().getState();
					plugin.m.Update(sign);
				}
			}
		}
	}
	
	@EventHandler
	public void onLogin(PlayerLoginEvent event){
		Player p = event.getPlayer();
		// Under the player's display name, the main config holds a count of contest wins that were
		// banked while the player was offline.
		if(plugin.getConfig().getInt(p.getDisplayName()) >= 1){
			int win = plugin.getConfig().getInt(p.getDisplayName());
			for(int i = 0; i < win; i++){
				// Each pending win pays the hourly prize material and amount, whichever contest it
				// was earned in.
				ItemStack prize = new ItemStack(Material.getMaterial(plugin.getConfig().getString("Hourly Vote Prize").toUpperCase()), plugin.getConfig().getInt("Hourly Vote Prize Amount"));
				p.getInventory().addItem(prize);
				plugin.m.sendMessage(p, "Vote Prize -- " + plugin.getConfig().getString("Winning Message"));
			}
			// Removing the key stops the same wins from being paid again at the next login.
			plugin.getConfig().set(p.getDisplayName(), null);
		}
	}
}
