// Stand-in for the Minecraft server (not the real server): it loads one plug-in, then plays the console
// lines join NAME, quit NAME, op NAME, NAME /LABEL ARGS..., NAME sign TEXT and tick N until stop.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	public final PrintStream out;
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final JavaPlugin plugin;

	public Server(ClassLoader loader, File pluginsFolder, PrintStream out) throws Exception {
		this.out = out;
		Bukkit.server = this;
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).newInstance();
		plugin.init(this, description, new File(pluginsFolder, description.getName()), loader);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader());
		Server server = new Server(loader, new File("plugins"), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.console(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		server.plugin.onDisable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Player getPlayer(String name) {
		if (name == null) {
			throw new IllegalArgumentException("Name cannot be null");
		}
		Player player = players.get(name);
		// Only an exact name matches here; Bukkit's getPlayer also takes a name prefix,
		// getPlayerExact being its exact lookup.
		return player != null && player.isOnline() ? player : null;
	}

	public void console(String line) throws Exception {
		String[] words = line.trim().split(" +", 3);
		if (words.length < 2) {
			return;
		}
		String rest = words.length > 2 ? words[2] : "";
		if (words[0].equals("tick")) {
			for (int i = Integer.parseInt(words[1]); i > 0; i--) {
				scheduler.tick();
			}
		} else if (words[0].equals("join")) {
			Player player = player(words[1]);
			player.online = true;
			// Only PlayerLoginEvent is fired; Bukkit follows a login with a PlayerJoinEvent, which
			// never comes here.
			pluginManager.callEvent(new PlayerLoginEvent(player));
		} else if (words[0].equals("quit")) {
			player(words[1]).online = false;
			player(words[1]).playedBefore = true;
		} else if (words[0].equals("op")) {
			player(words[1]).op = true;
		} else if (words[1].equals("sign")) {
			pluginManager.callEvent(new SignChangeEvent(player(words[0]), new Block(Material.SIGN_POST, new Sign()), new String[] {rest, "", "", ""}));
		} else if (words[1].startsWith("/")) {
			String label = words[1].substring(1);
			PluginCommand command = plugin.getCommand(label);
			if (command != null) {
				command.execute(player(words[0]), label, rest.isEmpty() ? new String[0] : rest.split(" +"));
			}
		}
	}

	private Player player(String name) {
		if (!players.containsKey(name)) {
			players.put(name, new Player(name));
		}
		return players.get(name);
	}
}
