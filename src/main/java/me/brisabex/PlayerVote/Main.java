/*
 * Acts as the plugin entry point. It wires the command executor, event listener and vote logic to
 * itself and owns their shared state. That state is the main config, a separate votes.yml of
 * all-time totals, and three in-memory tallies for the hourly, daily and monthly contests. On
 * enable it registers the listener, writes default config values, binds the commands, and only
 * then starts the repeating contest task.
 */
package me.brisabex.PlayerVote;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	
	public static Main plugin;
	public final Logger logger = Logger.getLogger("Minecraft");
	public final Executor ce = new Executor(this);
	public final Methods m = new Methods(this);
	public final Listener l = new Listener(this);
	public int win = 0;
	public int hour = 0;
	public int day = 0;
	public int mon = 0;
	/**
	 * Keyed by display name and held only in memory, so a restart drops the running period
	 * tallies.
	 */
	public final HashMap<String, Integer> hourly = new HashMap<String, Integer>();
	public final HashMap<String, Integer> daily = new HashMap<String, Integer>();
	public final HashMap<String, Integer> monthly = new HashMap<String, Integer>();
	
	public File voteFile = null;
	public FileConfiguration voteConfig = null;
	
	/**
	 * Loads votes.yml from the data folder and, when the jar bundles a votes.yml, uses it for
	 * defaults.
	 */
	public void reloadVoteConfig() {
	    if (voteFile == null) {
	        voteFile = new File(getDataFolder(), "votes.yml");
	    }
	    voteConfig = YamlConfiguration.loadConfiguration(voteFile);
	 
	    // Look for defaults in the jar
	    InputStream defConfigStream = this.getResource("votes.yml");
	    if (defConfigStream != null) {
	        YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
	        voteConfig.setDefaults(defConfig);
	    }
	}
		
	public FileConfiguration getVoteConfig() {
	    if (voteConfig == null) {
	        reloadVoteConfig();
	    }
	    return voteConfig;
	}
	 

	public void saveVoteConfig() {
	    // Nothing is written unless the file has been loaded at least once.
	    if (voteConfig == null || voteFile == null) {
	        return;
	    }
	    try {
	        getVoteConfig().save(voteFile);
	    } catch (IOException ex) {
	        this.getLogger().log(Level.SEVERE, "Could not save config to " + voteFile, ex);
	    }
	}
	
	public void onEnable(){
		PluginManager pm = this.getServer().getPluginManager();
		
		pm.registerEvents(l, this);
			
		// Copying defaults and then saving writes any missing default keys into both files on
		// disk.
		this.getConfig().options().copyDefaults(true);
		this.getVoteConfig().options().copyDefaults(true);
		saveVoteConfig();
		saveConfig();
		
		this.getCommand("vote").setExecutor(ce);		
		this.getCommand("leaderboard").setExecutor(ce);
		this.getCommand("reset").setExecutor(ce);
				
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info("[PlayerVote] Version " + pdfFile.getVersion() + " Has Been Enabled.");
		m.runVote();
	}
	
	public void onDisable(){
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info("[PlayerVote] Version " + pdfFile.getVersion() + " Has Been Disabled.");
		saveConfig();
	}

}
