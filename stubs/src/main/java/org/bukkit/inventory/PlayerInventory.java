// Stand-in for the server API, not the real server.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class PlayerInventory {
	private final Player owner;

	public PlayerInventory(Player owner) {
		this.owner = owner;
	}

	public void addItem(ItemStack item) {
		owner.getServer().out.println(owner.getDisplayName() + " gets " + item);
	}
}
