/*
 * Awards global points when a player crafts an iron sword, a diamond sword or a diamond pickaxe,
 * matching on the recipe's result type and adding that item's reward from the score settings to
 * the player's score. Each award sends a chat notice only when its reward is non-zero and player
 * messaging is enabled.
 */
package me.ZalvoNor.GlobalScore.listeners;

import static me.ZalvoNor.GlobalScore.GlobalScore.getMessagePlayer;
import static me.ZalvoNor.GlobalScore.GlobalScore.getScore;
import static me.ZalvoNor.GlobalScore.GlobalScore.getScoreSettings;
import static me.ZalvoNor.GlobalScore.GlobalScore.setScore;

import me.ZalvoNor.GlobalScore.GlobalScore;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.inventory.CraftItemEvent;

public class CraftItemListener extends GlobalScoreListener
{
    public CraftItemListener(GlobalScore plugin) {
        super(plugin);
    }

    /**
     * MONITOR with ignoreCancelled runs this after other handlers and skips cancelled crafts, so
     * only crafts that go ahead are scored.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onItemCraft(CraftItemEvent event)
    {
	// The clicker is treated as a Player because the score methods and sendMessage are called on
	// it.
	Player p = (Player) event.getWhoClicked();
	// The recipe result has one type, so at most one of the three awards applies per craft event.
	if (event.getRecipe().getResult().getType() == Material.IRON_SWORD) {
	    setScore(p, getScore(p) + getScoreSettings().getCraftIronSword());
	    if (getScoreSettings().getCraftIronSword() != 0 && getMessagePlayer())
		p.sendMessage(ChatColor.GOLD + "You got " + ChatColor.GREEN + getScoreSettings().getCraftIronSword() + ChatColor.GOLD + " global-points for crafting an iron sword.");
	}
	if (event.getRecipe().getResult().getType() == Material.DIAMOND_SWORD) {
	    // The three awards work the same way: a score of 20 with a diamond sword reward of 10
	    // becomes 30.
	    setScore(p, getScore(p) + getScoreSettings().getCraftDiamondSword());
	    if (getScoreSettings().getCraftDiamondSword() != 0 && getMessagePlayer())
		p.sendMessage(ChatColor.GOLD + "You got " + ChatColor.GREEN + getScoreSettings().getCraftDiamondSword() + ChatColor.GOLD + " global-points for crafting a diamond sword.");
	}
	if (event.getRecipe().getResult().getType() == Material.DIAMOND_PICKAXE) {
	    setScore(p, getScore(p) + getScoreSettings().getCraftDiamondPickaxe());
	    if (getScoreSettings().getCraftDiamondPickaxe() != 0 && getMessagePlayer())
		p.sendMessage(ChatColor.GOLD + "You got " + ChatColor.GREEN + getScoreSettings().getCraftDiamondPickaxe() + ChatColor.GOLD + " global-points for crafting a diamond pickaxe.");
	}
    }
}
