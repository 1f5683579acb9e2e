/*
 * Handles the vote, leaderboard and reset commands for players; a console sender gets no reply.
 * Voting is passed to the shared Methods instance. The leaderboard ranks the stored all-time
 * totals. Reset wipes those totals and the three in-memory period tallies on Main.
 */
package me.brisabex.PlayerVote;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Executor implements CommandExecutor{

	/**
	 * Static, so it holds whichever Main was constructed last.
	 */
	public static Main plugin;
	public HashMap<Player, String> h = new HashMap<Player, String>();
	
	public Executor(Main main){
		plugin = main;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		if(sender instanceof Player){
			Player player = (Player) sender;
	
			if(commandLabel.equalsIgnoreCase("vote") || commandLabel.equalsIgnoreCase("vt")){
				try{
					if(args.length == 1){
						Player p = player.getServer().getPlayer(args[0]);
						// Names are compared ignoring case. A name with no online player makes
						// getPlayer return null, so the exception is caught below and the sender
						// sees the generic error.
						if(p.getDisplayName().equalsIgnoreCase(player.getDisplayName())){
							plugin.m.sendMessage(player, "You can not vote for yourself.");
						}else{
							if(p.hasPlayedBefore()){
								plugin.m.vote(p);
								plugin.m.sendMessage(player, "You have voted for " + args[0]);	
							}else{
								plugin.m.errorMessage(player, "ERROR: That player does not exist.");
							}
						}
					}else{
						plugin.m.errorMessage(player, "ERROR: Incorrect arguments specify a player to vote for.");
					}
				}catch (Exception ex){
					plugin.m.errorMessage(player, "ERROR: Error executing command.");
				}
			}
			
			// One pass keeps the three highest totals, and a new top score shifts the old first
			// and second down one place. For example, totals 5, 8, 3 end as 8, 5, 3. A total equal
			// to a held score does not displace it, and unfilled places print null with 0.
			if(commandLabel.equalsIgnoreCase("leaderboard") || commandLabel.equalsIgnoreCase("lb")){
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
				
				player.sendMessage("First -- " + bestName + " with " + best + " votes");
				player.sendMessage("Second -- " + secondName + " with " + secondBest + " votes");
				player.sendMessage("Third -- " + thirdName + " with " + thirdBest + " votes");
			}
			
			if(commandLabel.equalsIgnoreCase("reset")){
				if(player.isOp()){
					// Setting each key to null removes it; a non-operator gets no reply.
					for(String name : plugin.getVoteConfig().getKeys(true)){
						plugin.getVoteConfig().set(name, null);
					}
					plugin.saveVoteConfig();
					plugin.hourly.clear();
					plugin.daily.clear();
					plugin.monthly.clear();
				}
					
			}
		}
		
		// Returning true means Bukkit never shows the usage text, even after wrong arguments.
		return true;
	}
}
