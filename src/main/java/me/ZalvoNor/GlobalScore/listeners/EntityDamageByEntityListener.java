package me.ZalvoNor.GlobalScore.listeners;

import static me.ZalvoNor.GlobalScore.GlobalScore.getMessagePlayer;
import static me.ZalvoNor.GlobalScore.GlobalScore.getScore;
import static me.ZalvoNor.GlobalScore.GlobalScore.getScoreSettings;
import static me.ZalvoNor.GlobalScore.GlobalScore.setScore;

import me.ZalvoNor.GlobalScore.GlobalScore;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Awards points to a player whose hit kills another player; a hit that leaves the victim alive, or
 * one from or to anything but a player, leaves the score untouched.
 */
public class EntityDamageByEntityListener extends GlobalScoreListener
{
    public EntityDamageByEntityListener(GlobalScore plugin) {
        super(plugin);
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event)
    {
	if (event.getDamager() instanceof Player && event.getEntity() instanceof Player
		&& ((Player) event.getEntity()).getHealth() - event.getDamage() <= 0) {
	    Player p = (Player) event.getDamager();
	    setScore(p, getScore(p) + getScoreSettings().getKillPlayer());
	    if (getScoreSettings().getKillPlayer() != 0 && getMessagePlayer())
		p.sendMessage(ChatColor.GOLD + "You got " + ChatColor.GREEN + getScoreSettings().getKillPlayer() + ChatColor.GOLD + " global-points for killing a player.");
	}
    }
}
