/*
 * Gives players the join reward from the score settings each time they join, after first giving a
 * player with no stored score a starting score of zero. A chat notice follows only when the reward
 * is non-zero and player messaging is enabled.
 */
package me.ZalvoNor.GlobalScore.listeners;

import static me.ZalvoNor.GlobalScore.GlobalScore.getMessagePlayer;
import static me.ZalvoNor.GlobalScore.GlobalScore.getScore;
import static me.ZalvoNor.GlobalScore.GlobalScore.getScoreSettings;
import static me.ZalvoNor.GlobalScore.GlobalScore.setScore;

import me.ZalvoNor.GlobalScore.GlobalScore;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener extends GlobalScoreListener
{
    public PlayerJoinListener(GlobalScore plugin) {
        super(plugin);
    }

    /**
     * Without ignoreCancelled, this handler runs for every join, after all other join handlers.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerJoin(PlayerJoinEvent event)
    {
	FileConfiguration config = plugin.getConfig();
	// Scores are keyed by the lowercased player name, so "Steve" and "steve" share one entry; a
	// missing key gets a score of 0 and a config save before the reward is added.
	if (!config.contains("scores." + event.getPlayer().getName().toLowerCase())) {
	    setScore(event.getPlayer(), 0);
	    plugin.saveConfig();
	}
	setScore(event.getPlayer(), getScore(event.getPlayer()) + getScoreSettings().getJoin());
	if (getScoreSettings().getJoin() != 0 && getMessagePlayer())
	    event.getPlayer().sendMessage(ChatColor.GOLD + "You got " + ChatColor.GREEN + getScoreSettings().getJoin() + ChatColor.GOLD + " global-points for joining.");
    }
}
