// Stand-in for the server API (see README): the objectives a player sees.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;

public class Scoreboard {
	private final List<Objective> objectives = new ArrayList<Objective>();

	public Objective registerNewObjective(String name, String criteria) {
		Objective o = new Objective();
		objectives.add(o);
		return o;
	}

	public void clearSlot(DisplaySlot slot) {
		for (Objective o : objectives) {
			if (o.getDisplaySlot() == slot) {
				o.setDisplaySlot(null);
			}
		}
	}

	public List<Objective> getObjectives() {
		return objectives;
	}
}
