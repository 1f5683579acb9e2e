// Stand-in for the server API, not the real server.
package org.bukkit.block;

public class BlockState {
}
