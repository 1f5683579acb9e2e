// Stand-in for the server API, not the real server.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory(this);
	public boolean op, online, playedBefore;

	public Player(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		// Always the login name here; in Bukkit a plug-in may set another display name.
		return name;
	}

	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	public boolean isOnline() {
		return online;
	}

	public boolean isOp() {
		return op;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public void sendMessage(String message) {
		getServer().out.println(name + ": " + message);
	}
}
