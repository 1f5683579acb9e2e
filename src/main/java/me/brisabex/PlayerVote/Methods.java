/*
 * Holds the logic shared by the commands and listener: prefixed chat helpers, vote recording, the
 * repeating contest task and the sign refresher. A vote adds one to the player's all-time total in
 * votes.yml and to each period tally on Main. The contest task reads and clears those tallies and
 * pays the leader. If the leader is offline, it banks a pending win in the main config for the
 * login handler to pay.
 */
package me.brisabex.PlayerVote;

import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Methods {

public static Main plugin;
	
	public Methods(Main main) {
		plugin = main;
	}
	
	public void sendMessage(Player p, String s){
		p.sendMessage(ChatColor.GOLD + "[" + ChatColor.WHITE + "PlayerVotes" + ChatColor.GOLD + "]" + ChatColor.GREEN + s);
	}
	
	public void errorMessage(Player p, String s){
		p.sendMessage(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "PlayerVotes" + ChatColor.GOLD + "]" + ChatColor.RED + s);
	}
	
	public void sendConsole(String s){
		System.console().writer().println(s);
	}
	
	public void runVote(){
		// Delay and period are both 72000 ticks, one hour at the nominal 20 ticks per second, so
		// the first round runs an hour after enabling.
		plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			public void run() {
				try{
					Set<String> plrs1 = plugin.hourly.keySet();
					int best = 0;
					String winner = null;
					Player best1 = null;
					
					//Hour Vote Part
					if(plugin.getConfig().getBoolean("Hourly Vote Enabled")){
						Iterator<String> it = plrs1.iterator();
						// Only a strictly higher tally replaces the leader, so among tied names
						// the one the HashMap iterator yields first wins. With no votes, winner
						// stays null and nothing is paid.
						for(int i = 0; i < plrs1.size(); i++){
							Object s = it.next();
							String name = (String) s;
							int votes = plugin.hourly.get(name);
							if(best < votes){
								best = votes;
								winner = name;
							}
						}
						
						best1 = winner == null ? null : Bukkit.getServer().getPlayer(winner);
						if(best1 != null){
							ItemStack prize = new ItemStack(Material.getMaterial(plugin.getConfig().getString("Hourly Vote Prize").toUpperCase()), plugin.getConfig().getInt("Hourly Vote Prize Amount"));
							best1.getInventory().addItem(prize);
							plugin.m.sendMessage(best1, "Hourly Vote -- " + plugin.getConfig().getString("Winning Message"));
						}else if(winner != null){
							// Pending wins accumulate: a winner with 2 banked becomes 3, and one
							// with none becomes 1.
							if(plugin.getConfig().getInt(winner) >= 1){
								int win = plugin.getConfig().getInt(winner);
								win++;
								plugin.getConfig().set(winner, win);
							}else{
								plugin.getConfig().set(winner, 1);
							}
						}
						// Cleared only when the hourly contest is enabled; otherwise votes keep
						// piling up.
						plugin.hourly.clear();
					}
					
					//Daily Check
					int hr = plugin.getConfig().getInt("Hour");
					hr++;
					plugin.getConfig().set("Hour", hr);
					if(plugin.getConfig().getInt("Hour") == 24){
						if(plugin.getConfig().getBoolean("Daily Vote Enabled")){
							Set<String> plrs = plugin.daily.keySet();
							int b = 0;
							String winner2 = null;
							Iterator<String> it = plrs.iterator();
							for(int i = 0; i < plrs.size(); i++){
								Object s = it.next();
								String name = (String) s;
								int votes = plugin.daily.get(name);
								if(b < votes){
									b = votes;
									winner2 = name;
								}
							}
							
							Player best2 = winner2 == null ? null : Bukkit.getServer().getPlayer(winner2);
							if(best2 != null){
								ItemStack prize = new ItemStack(Material.getMaterial(plugin.getConfig().getString("Daily Vote Prize").toUpperCase()), plugin.getConfig().getInt("Daily Vote Prize Amount"));
								best2.getInventory().addItem(prize);
								plugin.m.sendMessage(best2, "Daily Vote -- " + plugin.getConfig().getString("Winning Message"));
							}else if(winner2 != null){
								if(plugin.getConfig().getInt(winner2) >= 1){
									int win = plugin.getConfig().getInt(winner2);
									win++;
									plugin.getConfig().set(winner2, win);
								}else{
									plugin.getConfig().set(winner2, 1);
								}
							}
						}
						// Day advances once every 24 runs, and the daily tally is cleared even
						// when the daily contest is disabled.
						int d = plugin.getConfig().getInt("Day");
						d++;
						plugin.getConfig().set("Day", d);																				
						plugin.getConfig().set("Hour", 0);
						plugin.daily.clear();
					}
					
					//Monthly Check
					if(plugin.getConfig().getInt("Day") == 30){
						if(plugin.getConfig().getBoolean("Monthly Vote Enabled")){
							Set<String> plrs = plugin.monthly.keySet();
							int n = 0;
							String winner3 = null;
							Iterator<String> it = plrs.iterator();
							for(int i = 0; i < plrs.size(); i++){
								Object s = it.next();
								String name = (String) s;
								int votes = plugin.monthly.get(name);
								if(n < votes){
									n = votes;
									winner3 = name;
								}
							}
							
							Player best3 = winner3 == null ? null : Bukkit.getServer().getPlayer(winner3);
							if(best3 != null){
								ItemStack prize = new ItemStack(Material.getMaterial(plugin.getConfig().getString("Monthly Vote Prize").toUpperCase()), plugin.getConfig().getInt("Monthly Vote Prize Amount"));
								best3.getInventory().addItem(prize);
								plugin.m.sendMessage(best3, "Monthly Vote -- " + plugin.getConfig().getString("Winning Message"));
							}else if(winner3 != null){
								if(plugin.getConfig().getInt(winner3) >= 1){
									int win = plugin.getConfig().getInt(winner3);
									win++;
									plugin.getConfig().set(winner3, win);
								}else{
									plugin.getConfig().set(winner3, 1);
								}
							}
						}
						plugin.getConfig().set("Day", 0);
						plugin.monthly.clear();
					}
					
				}catch(Exception ex){
					// A failure is logged and the task keeps its schedule; steps already done in
					// this run stay done.
					plugin.getLogger().log(Level.SEVERE, "Vote task failed", ex);
				}
			}
		}, 72000, 72000);
	}
	
	public void vote(Player p){
		// The all-time total and the hourly tally both rise by one, and votes.yml is saved on
		// every vote.
		if(plugin.getVoteConfig().contains(p.getDisplayName().toString())){
			int votes = plugin.getVoteConfig().getInt(p.getDisplayName().toString());
			votes++;
			plugin.hourly.merge(p.getDisplayName().toString(), 1, Integer::sum);
			plugin.getVoteConfig().set(p.getDisplayName().toString(), votes);
			plugin.saveVoteConfig();
		}else{
			plugin.hourly.put(p.getDisplayName().toString(), 1);
			plugin.getVoteConfig().set(p.getDisplayName().toString(), 1);
			plugin.saveVoteConfig();
		}
		// The daily and monthly tallies rise for every vote, whichever branch ran above.
		plugin.daily.merge(p.getDisplayName().toString(), 1, Integer::sum);
		plugin.monthly.merge(p.getDisplayName().toString(), 1, Integer::sum);
	}
	
	public void Update(final Sign sign){
		// The one-element array lets the task read its own id, known only after scheduling
		// returns, so it can cancel itself.
		final int[] task = new int[1];
		// Refreshes first after 10 ticks, then hourly, using the same top-three scan as the
		// leaderboard command.
		task[0] = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			public void run() {
				Set<String> plrs = plugin.getVoteConfig().getKeys(true);
				int best = 0;
				int secondBest = 0;
				int thirdBest = 0;
				String bestName = null;
				String secondName = null;
				String thirdName = null;
				Iterator<String> it = plrs.iterator();
				for(int i = 0; i < plrs.size();i++){
					Object s = it.next();
					String name = (String) s;
					int votes = plugin.getVoteConfig().getInt(name);
					if(best < votes){
						thirdBest = secondBest;
						secondBest = best;
						best = votes; 
						thirdName = secondName;
						secondName = bestName;
						bestName = name;
					}else if(secondBest < votes){
						thirdBest = secondBest;
						secondBest = votes;
						thirdName = secondName;
						secondName = name;
					}else if(thirdBest < votes){
						thirdBest = votes;
						thirdName = name;
					}
				}
				
				sign.setLine(0, ChatColor.GREEN + "Leader Board");
				sign.setLine(1, bestName);
				sign.setLine(2, secondName);
				sign.setLine(3, thirdName);
				// When update returns false, the task cancels itself and stops redrawing this
				// sign.
				if(!sign.update()){
					plugin.getServer().getScheduler().cancelTask(task[0]);
				}
			}
		}, 10, 72000);
	}
	
}
