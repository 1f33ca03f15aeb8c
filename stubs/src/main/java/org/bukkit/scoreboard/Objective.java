// Stand-in for the server API (see README): a titled list of scores shown in a display slot.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Objective {
	private String displayName;
	private DisplaySlot displaySlot;
	private final Map<String, Score> scores = new LinkedHashMap<String, Score>();

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public DisplaySlot getDisplaySlot() {
		return displaySlot;
	}

	public void setDisplaySlot(DisplaySlot displaySlot) {
		this.displaySlot = displaySlot;
	}

	public Score getScore(OfflinePlayer player) {
		if (!scores.containsKey(player.getName())) {
			scores.put(player.getName(), new Score());
		}
		return scores.get(player.getName());
	}

	public Map<String, Score> getScores() {
		return scores;
	}
}
