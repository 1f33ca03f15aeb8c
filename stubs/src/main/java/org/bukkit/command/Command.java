// Stand-in for the server API (see README): a command from plugin.yml and who handles it.
package org.bukkit.command;

public class Command {
	private final String usage;
	private TabExecutor executor;
	private TabExecutor tabCompleter;

	public Command(String usage) {
		this.usage = usage;
	}

	public String getUsage() {
		return usage;
	}

	public TabExecutor getExecutor() {
		return executor;
	}

	public void setExecutor(TabExecutor executor) {
		this.executor = executor;
	}

	public TabExecutor getTabCompleter() {
		return tabCompleter;
	}

	public void setTabCompleter(TabExecutor tabCompleter) {
		this.tabCompleter = tabCompleter;
	}
}
