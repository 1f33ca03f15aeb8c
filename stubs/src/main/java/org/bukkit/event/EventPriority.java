// Stand-in for the server API (see README): when a handler runs beside others.
package org.bukkit.event;

public enum EventPriority {
	NORMAL, HIGHEST, MONITOR
}
