// Stand-in for the server API, not the real server.
package org.bukkit.block;

import org.bukkit.Bukkit;

public class Sign extends BlockState {
	private final String[] lines = {"", "", "", ""};

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	public boolean update() {
		Bukkit.getServer().out.println("sign: " + String.join(" | ", lines));
		return true;
	}
}
