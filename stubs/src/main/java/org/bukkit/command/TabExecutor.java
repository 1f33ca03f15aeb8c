// Stand-in for the server API (see README): runs a command and completes its arguments.
package org.bukkit.command;

import java.util.List;

public interface TabExecutor {
	boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);

	List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args);
}
