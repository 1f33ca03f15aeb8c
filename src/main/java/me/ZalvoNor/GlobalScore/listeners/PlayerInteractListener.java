/*
 * Replaces the default handling of right-clicking a TNT block with flint and steel. The block
 * becomes air, a primed TNT entity is spawned at its location with a fixed fuse, the player is
 * given the TNT-priming reward from the score settings, and the interaction is cancelled.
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
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerInteractListener extends GlobalScoreListener
{
    public PlayerInteractListener(GlobalScore plugin) {
        super(plugin);
    }

    /**
     * HIGHEST priority with ignoreCancelled means this is skipped when an earlier handler has
     * already cancelled the click.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPlayerInteract(PlayerInteractEvent event)
    {
	if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
	    Block b = event.getClickedBlock();
	    // Both the clicked block and the held item must match, so other right-clicks on TNT pass
	    // through untouched.
	    if (b.getType() == Material.TNT && event.getPlayer().getItemInHand().getType() == Material.FLINT_AND_STEEL) {
		b.setType(Material.AIR);
		TNTPrimed tnt = event.getPlayer().getWorld().spawn(b.getLocation(), TNTPrimed.class);
		// 60 ticks is three seconds at the normal 20 ticks per second.
		tnt.setFuseTicks(60);
		setScore(event.getPlayer(), getScore(event.getPlayer()) + getScoreSettings().getPrimeTNT());
		if (getScoreSettings().getPrimeTNT() != 0 && getMessagePlayer()) {
		    event.getPlayer().sendMessage(ChatColor.GOLD + "You got " + ChatColor.GREEN + getScoreSettings().getPrimeTNT() + ChatColor.GOLD + " global-points for priming TNT.");
		}
		// Cancelling stops the vanilla flint-and-steel action, because the block has already been
		// swapped for the spawned TNT.
		event.setCancelled(true);
	    }
	}
    }
}
