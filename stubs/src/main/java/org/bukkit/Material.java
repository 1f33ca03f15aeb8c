// Stand-in for the server API (see README): the materials the plug-in names, plus STONE and STICK.
package org.bukkit;

public enum Material {
	AIR, STONE, STICK, TNT, FLINT_AND_STEEL, DIAMOND_ORE, LAPIS_ORE, IRON_SWORD, DIAMOND_SWORD, DIAMOND_PICKAXE
}
