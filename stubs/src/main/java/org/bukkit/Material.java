// Stand-in for the server API, not the real server.
package org.bukkit;

public enum Material {
	SIGN, SIGN_POST, WALL_SIGN, DIAMOND, GOLD_INGOT, EMERALD;

	public static Material getMaterial(String name) {
		return valueOf(name);
	}
}
