// Stand-in for the server API (see README): a player known by name, online or not.
package org.bukkit;

public interface OfflinePlayer {
	String getName();
}
