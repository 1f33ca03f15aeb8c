/*
 * Holds how many points each tracked action is worth. GlobalScore.reloadConfig builds a new
 * instance from the events.* config values each time the config is reloaded, and the listeners
 * read it through GlobalScore.getScoreSettings. Values are plain config integers, so any of them
 * may be negative.
 */
package me.ZalvoNor.GlobalScore;

import java.io.Serializable;

public class ScoreSetting implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Points per action, set only in the constructor; the defaults written to the config are 0 for
	 * every action.
	 */
	private int join;
	private int killPlayer;
	private int craftIronSword;
	private int craftDiamondSword;
	private int craftDiamondPickaxe;
	private int mineDiamond;
	private int mineLapis;
	private int primeTNT;
	
	public ScoreSetting(int join, int killPlayer, int craftIronSword, int craftDiamondSword, int craftDiamondPickaxe,
			int mineDiamond, int mineLapis, int primeTNT) {
		this.join = join;
		this.killPlayer = killPlayer;
		this.craftIronSword = craftIronSword;
		this.craftDiamondSword = craftDiamondSword;
		this.craftDiamondPickaxe = craftDiamondPickaxe;
		this.mineDiamond = mineDiamond;
		this.mineLapis = mineLapis;
		this.primeTNT = primeTNT;
	}

	public int getJoin() {
		return join;
	}

	public int getKillPlayer() {
		return killPlayer;
	}

	public int getCraftIronSword() {
		return craftIronSword;
	}

	public int getCraftDiamondSword() {
		return craftDiamondSword;
	}

	public int getCraftDiamondPickaxe() {
		return craftDiamondPickaxe;
	}

	public int getMineDiamond() {
		return mineDiamond;
	}

	public int getMineLapis() {
		return mineLapis;
	}

	public int getPrimeTNT() {
		return primeTNT;
	}
}
