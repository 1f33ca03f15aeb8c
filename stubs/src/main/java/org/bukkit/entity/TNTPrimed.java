// Stand-in for the server API (see README): lit TNT and the ticks left until it explodes.
package org.bukkit.entity;

public class TNTPrimed extends Entity {
	private int fuseTicks;

	public int getFuseTicks() {
		return fuseTicks;
	}

	public void setFuseTicks(int fuseTicks) {
		this.fuseTicks = fuseTicks;
	}
}
