// Stand-in for the server API (see README): a place in a world; the stand-in keeps no coordinates.
package org.bukkit;

public class Location {
}
