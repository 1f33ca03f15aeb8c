// Stand-in for the server API (see README): a crafting recipe and what it makes.
package org.bukkit.inventory;

public interface Recipe {
	ItemStack getResult();
}
