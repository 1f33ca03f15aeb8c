// Stand-in for the server API (see README): anything that lives in a world.
package org.bukkit.entity;

public class Entity {
}
