/*
 * Awards global points when a player breaks diamond ore or lapis ore, adding the reward from the
 * score settings to the player's current score. A chat notice is sent only when that reward is
 * non-zero and player messaging is enabled.
 */
package me.ZalvoNor.GlobalScore.listeners;

import static me.ZalvoNor.GlobalScore.GlobalScore.getMessagePlayer;
import static me.ZalvoNor.GlobalScore.GlobalScore.getScore;
import static me.ZalvoNor.GlobalScore.GlobalScore.getScoreSettings;
import static me.ZalvoNor.GlobalScore.GlobalScore.setScore;

import me.ZalvoNor.GlobalScore.GlobalScore;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreakListener extends GlobalScoreListener
{
    public BlockBreakListener(GlobalScore plugin) {
        super(plugin);
    }

    /**
     * MONITOR with ignoreCancelled runs this after other handlers and skips cancelled breaks, so
     * points come only from breaks that go ahead.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event)
    {
	Block b = event.getBlock();
	if (b.getType() == Material.DIAMOND_ORE) {
	    // Read, add, write: a score of 10 with a diamond reward of 5 becomes 15, while a zero
	    // reward rewrites the same value.
	    setScore(event.getPlayer(), getScore(event.getPlayer()) + getScoreSettings().getMineDiamond());
	    if (getScoreSettings().getMineDiamond() != 0 && getMessagePlayer())
		event.getPlayer().sendMessage(ChatColor.GOLD + "You got " + ChatColor.GREEN + getScoreSettings().getMineDiamond() + ChatColor.GOLD + " global-points for mining a diamond.");
	}
	if (b.getType() == Material.LAPIS_ORE) {
	    setScore(event.getPlayer(), getScore(event.getPlayer()) + getScoreSettings().getMineLapis());
	    if (getScoreSettings().getMineLapis() != 0 && getMessagePlayer())
		event.getPlayer().sendMessage(ChatColor.GOLD + "You got " + ChatColor.GREEN + getScoreSettings().getMineLapis() + ChatColor.GOLD + " global-points for mining some lapis.");
	}
    }
}
