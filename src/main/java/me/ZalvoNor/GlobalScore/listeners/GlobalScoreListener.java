/*
 * Base for the score listeners, holding the plugin that subclasses use, such as for its
 * configuration.
 */
package me.ZalvoNor.GlobalScore.listeners;

import me.ZalvoNor.GlobalScore.GlobalScore;

import org.bukkit.event.Listener;

public class GlobalScoreListener implements Listener
{
    protected GlobalScore plugin;

    public GlobalScoreListener(GlobalScore plugin) {
        this.plugin = plugin;
    }
}
