// Stand-in for the server API (see README): an online player, who keeps every message sent to it.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Scoreboard;

/**
 * A class here, unlike the Bukkit Player interface; each message is stored and printed to standard
 * output instead of reaching a game client.
 */
public class Player extends Entity implements CommandSender, OfflinePlayer {
	private final Server server;
	private final String name;
	private final boolean op;
	private final List<String> messages = new ArrayList<String>();
	private Scoreboard scoreboard;
	private ItemStack itemInHand = new ItemStack(Material.AIR);
	private double health = 20;

	public Player(Server server, String name, boolean op) {
		this.server = server;
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public List<String> getMessages() {
		return messages;
	}

	/** An operator has every permission; another player has those whose plugin.yml default is true. */
	public boolean hasPermission(String permission) {
		return op || server.getDefaultPermissions().contains(permission);
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack itemInHand) {
		this.itemInHand = itemInHand;
	}

	public World getWorld() {
		return server.getWorld();
	}

	public double getHealth() {
		return health;
	}

	/**
	 * Accepts any value, unlike Bukkit, which rejects health below zero or above the maximum.
	 */
	public void setHealth(double health) {
		this.health = health;
	}
}
