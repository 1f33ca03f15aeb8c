/*
 * Rebuilds and shows the scoreboard; GlobalScore.onEnable schedules it on the main thread every 20
 * ticks, after a 20-tick delay. Each run reads the display slot and the stored scores again, so
 * config changes and new scores show up on the next run.
 */
package me.ZalvoNor.GlobalScore;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public final class ScoreboardManager implements Runnable {
	private GlobalScore plugin;
	
	public ScoreboardManager(GlobalScore plugin) {
		this.plugin = plugin;
	}

	@Override
	public void run() {
		// With the scoreboard turned off, or after an invalid display slot turned it off during
		// reloadConfig, players keep whatever board they last received.
		if(GlobalScore.isUsingScoreboard()) {
			showScoreboard();
		}
	}
	
	public void showScoreboard() {

		// A new board each run means players who left or lost the permission drop off without any
		// removal step.
		Scoreboard myScoreboard = Bukkit.getServer().getScoreboardManager().getNewScoreboard();
		myScoreboard.clearSlot(GlobalScore.getScoreboardDisplaySlot());
		Objective o = myScoreboard.registerNewObjective("globalscore", "dummy");
		o.setDisplayName(ChatColor.GOLD + "Global Score");
		o.setDisplaySlot(GlobalScore.getScoreboardDisplaySlot());
		
		for(Player p : Bukkit.getServer().getOnlinePlayers()) {
			// Only players with this permission get an entry, but every online player receives the
			// board in the loop below.
			if(p.hasPermission("globalscore.view.scoreboard")) {
		
				Score s = o.getScore(p);
				int value = 0;
				FileConfiguration config = plugin.getConfig();
				// Same lower-cased key as GlobalScore.getScore, so a player with no stored score
				// shows 0.
				if(config.contains("scores." + p.getName().toLowerCase())) {
					value = config.getInt("scores." + p.getName().toLowerCase());
				}
				s.setScore(value);
			}
		}
		
		for(Player p : Bukkit.getServer().getOnlinePlayers()) {
			p.setScoreboard(myScoreboard);
		}		
	}
}
