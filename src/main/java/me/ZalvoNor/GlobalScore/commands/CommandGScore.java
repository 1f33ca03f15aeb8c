/*
 * Handles the /gscore command and its tab completion, choosing a branch by the number of
 * arguments. With none it shows the sender's own score and usage, with one another player's stored
 * score, with two the help for a subcommand, and with three or more it sets, adds to or removes
 * from a player's score. Scores are read and written through GlobalScore's static methods under
 * lower-cased scores.<name> config keys. Each branch checks its own permission before doing
 * anything.
 */
package me.ZalvoNor.GlobalScore.commands;

import java.util.ArrayList;
import java.util.List;

import me.ZalvoNor.GlobalScore.GlobalScore;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CommandGScore implements TabExecutor {
	
	private static String noPermission = ChatColor.RED + "You do not have permission.";
	
	private GlobalScore plugin;
	
	public CommandGScore(GlobalScore plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Returns true on every path, so the usage text from the command's registration is never
	 * printed by the server.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(args.length == 0) {
    		if(!sender.hasPermission("globalscore.view.self")) {
    			sender.sendMessage(noPermission);
    			return true;
    		}
    		
    		String description = null;
    		String usage = null;
    		
    		if(sender.hasPermission("globalscore.view.other")) {
    			description = "View the global scores.";
    			usage = "/gscore [player]";
    		}
    		
    		// Checked after view.other so the fuller modify text wins when the sender has both
    		// permissions.
    		if(sender.hasPermission("globalscore.modify")) {
    			description = "View and modify the global scores.";
    			usage = "/gscore [player] [set|add|remove] [amount]";
    		}
    		
    		// Both strings are null only when the sender has view.self but neither view.other nor
    		// modify; in that case a console sender gets the full usage line instead.
    		if(description != null || usage != null) {
	    		sender.sendMessage(ChatColor.GOLD + description);
	    		sender.sendMessage(ChatColor.GREEN + "Usage: " + ChatColor.GRAY + usage);
    			if(sender instanceof Player) {
    				sender.sendMessage(ChatColor.GOLD + "Your current global score is " + ChatColor.GREEN + GlobalScore.getScore((Player) sender) + ChatColor.GOLD + ".");
        		}
    		} else {
    			if(sender instanceof Player) {
    				sender.sendMessage(ChatColor.GOLD + "Your current global score is " + ChatColor.GREEN + GlobalScore.getScore((Player) sender) + ChatColor.GOLD + ".");
        		} else {
    				sender.sendMessage("Usage: gscore [player] [set|add|remove] [amount]");
        		}
    		}
    		return true;
		} else if (args.length == 1) {
    		if(!sender.hasPermission("globalscore.view.other")) {
    			sender.sendMessage(ChatColor.RED + "You are not allowed to view other player's score.");
    			return true;
    		}
    		FileConfiguration config = plugin.getConfig();
    		// Existence is judged by the stored score key, so a name with no saved score is
    		// reported as never having joined, whatever its case.
    		if(!config.contains("scores." + args[0].toLowerCase())) {
    			sender.sendMessage(ChatColor.GREEN + args[0] + ChatColor.GOLD + " has never joined this server.");
        		return true;
    		}
    		// The name is passed as typed; GlobalScore.getScore lower-cases it for the lookup.
    		sender.sendMessage(ChatColor.GREEN + args[0] + ChatColor.GOLD + "'s current global score is " + ChatColor.GREEN + GlobalScore.getScore(Bukkit.getServer().getOfflinePlayer(args[0])) + ChatColor.GOLD + ".");
    		return true;
		} else if (args.length == 2) {
    		if(!sender.hasPermission("globalscore.modify")) {
    			sender.sendMessage(ChatColor.RED + "You are not allowed to modify another player's score.");
    			return true;
    		}
    		// Two arguments only print the help for that subcommand; nothing is changed until an
    		// amount is given.
    		if(args[1].equalsIgnoreCase("set")) {
    			sender.sendMessage(ChatColor.GOLD + "Set the score of another player.");
    			sender.sendMessage(ChatColor.GREEN + "Usage: " + ChatColor.GRAY + "/gscore <player> set <score>");
    			return true;
    		} else if(args[1].equalsIgnoreCase("add")) {
    			sender.sendMessage(ChatColor.GOLD + "Add an amount of score to the player's score.");
    			sender.sendMessage(ChatColor.GREEN + "Usage: " + ChatColor.GRAY + "/gscore <player> add <amount>");
    			return true;
    		} else if(args[1].equalsIgnoreCase("remove")) {
    			sender.sendMessage(ChatColor.GOLD + "Remove an amount of score from the players score.");
    			sender.sendMessage(ChatColor.GREEN + "Usage: " + ChatColor.GRAY + "/gscore <player> remove <amount>");
    			return true;
    		} else {
    			sender.sendMessage(ChatColor.GOLD + "View and modify the global scores.");
    			sender.sendMessage(ChatColor.GREEN + "Usage: " + ChatColor.GRAY + "/gscore [player] [set|add|remove] [amount]");
    			return true;
    		}
		} else {
    		if(!sender.hasPermission("globalscore.modify")) {
    			sender.sendMessage(ChatColor.RED + "You are not allowed to modify another player's score.");
    			return true;
    		}
    		// Any arguments after the third are ignored.
    		String name = args[0].toLowerCase();
    		String method = args[1].toLowerCase();
    		if(!method.equalsIgnoreCase("set") && !method.equalsIgnoreCase("add") && !method.equalsIgnoreCase("remove")) {
    			sender.sendMessage(ChatColor.GOLD + "View and modify the global scores.");
    			sender.sendMessage(ChatColor.GREEN + "Usage: " + ChatColor.GRAY + "/gscore [player] [set|add|remove] [amount]");
    			return true;
    		}
    		int amount = 0;
    		try {
        		// Negative amounts parse as well, so "add -5" lowers a score and "remove -5"
        		// raises it.
        		amount = Integer.parseInt(args[2]);
    		} catch(NumberFormatException e) {
    			sender.sendMessage(ChatColor.RED + args[2] + " is not a number!");
    			return true;
    		}
    		if(method.equalsIgnoreCase("set")) {
    			// setScore stores 0 for any value below 0, and the reply reads the score back, so
    			// it shows the clamped value.
    			GlobalScore.setScore(Bukkit.getServer().getOfflinePlayer(name), amount);
        		sender.sendMessage(ChatColor.GREEN + args[0] + ChatColor.GOLD + "'s global score was set to " + ChatColor.GREEN + GlobalScore.getScore(Bukkit.getOfflinePlayer(name)) + ChatColor.GOLD + ".");
    			return true;
    		} else if(method.equalsIgnoreCase("add")) {
    			// Reads the current score and writes the sum through setScore, so the result never
    			// goes below 0.
    			GlobalScore.setScore(Bukkit.getServer().getOfflinePlayer(name), (GlobalScore.getScore(Bukkit.getServer().getOfflinePlayer(name)) + amount));
    			sender.sendMessage(ChatColor.GOLD + "You added " + ChatColor.GREEN + amount + ChatColor.GOLD + " score points to "
    					+ ChatColor.GREEN + args[0] + ChatColor.GOLD + "'s global score. Now he has "
    					+ ChatColor.GREEN + GlobalScore.getScore(Bukkit.getOfflinePlayer(name)) + ChatColor.GOLD + " global score points.");
    			return true;
    		} else if(method.equalsIgnoreCase("remove")) {
    			// Example: a score of 3 and "remove 5" gives setScore(-2), which stores 0, and the
    			// message reports 0.
    			GlobalScore.setScore(Bukkit.getServer().getOfflinePlayer(name), (GlobalScore.getScore(Bukkit.getServer().getOfflinePlayer(name)) - amount));
    			sender.sendMessage(ChatColor.GOLD + "You removed " + ChatColor.GREEN + amount + ChatColor.GOLD + " score points from "
    					+ ChatColor.GREEN + args[0] + ChatColor.GOLD + "'s global score. Now he has "
    					+ ChatColor.GREEN + GlobalScore.getScore(Bukkit.getOfflinePlayer(name)) + ChatColor.GOLD + " global score points.");
    			return true;
    		}
    		return true;
		}
	}

	/**
	 * Only the second argument gets suggestions; the player-name argument is left to the server.
	 */
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		List<String> result = new ArrayList<String>();
		if(args.length == 2) {
			// Matching looks only at the first letter, so "sx" still suggests set, and an empty
			// argument suggests all three.
			if(args[1].toLowerCase().startsWith("s")) {
				result.add("set");
			} else if(args[1].toLowerCase().startsWith("a")) {
				result.add("add");
			} else if(args[1].toLowerCase().startsWith("r")) {
				result.add("remove");
			} else {
				result.add("add");
				result.add("set");
				result.add("remove");
			}
			return result;
		} else if (args.length > 2) {
			// An empty list suggests nothing for the amount or anything after it.
			return result;
		} else {
			// Returning null lets Bukkit fall back to its default completion of online player
			// names.
			return null;
		}
	}
}
