// Stand-in for the server API (see README): the running server, its players, commands and services.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
	private final List<Player> onlinePlayers = new ArrayList<Player>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	/** Permissions whose plugin.yml default is true: every player has them. */
	private final Set<String> defaultPermissions = new HashSet<String>();
	private final World world = new World();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();

	public List<Player> getOnlinePlayers() {
		return onlinePlayers;
	}

	/**
	 * Only a whole name, in any case, matches in this stub; Bukkit's getPlayer also accepts the
	 * start of an online player's name.
	 */
	public Player getPlayer(String name) {
		for (Player p : onlinePlayers) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	public OfflinePlayer getOfflinePlayer(final String name) {
		Player p = getPlayer(name);
		return p != null ? p : new OfflinePlayer() {
			public String getName() {
				return name;
			}
		};
	}

	public Map<String, Command> getCommands() {
		return commands;
	}

	public Set<String> getDefaultPermissions() {
		return defaultPermissions;
	}

	public World getWorld() {
		return world;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		Command cmd = commands.get(words[0].toLowerCase());
		if (cmd == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		if (!cmd.getExecutor().onCommand(sender, cmd, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(cmd.getUsage());
		}
		return true;
	}

	/** A trailing space leaves an empty last argument; a completer's null means online player names. */
	public List<String> tabComplete(CommandSender sender, String line) {
		String[] words = line.replaceAll("^\\s+", "").split(" ", -1);
		Command cmd = commands.get(words[0].toLowerCase());
		// A command without a completer gets an empty list here; Bukkit's plugin command would
		// offer online player names instead.
		if (cmd == null || cmd.getTabCompleter() == null || words.length < 2) {
			return new ArrayList<String>();
		}
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		List<String> result = cmd.getTabCompleter().onTabComplete(sender, cmd, words[0], args);
		if (result == null) {
			result = new ArrayList<String>();
			for (Player p : onlinePlayers) {
				if (p.getName().toLowerCase().startsWith(args[args.length - 1].toLowerCase())) {
					result.add(p.getName());
				}
			}
		}
		return result;
	}
}
