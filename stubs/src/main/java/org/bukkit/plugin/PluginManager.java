// Stand-in for the server API (see README): registers listeners' handlers and calls them on each event.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	/** Each @EventHandler method handles the event type of its one parameter. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes().length == 1) {
				handlers.add(new Object[] { listener, m });
			}
		}
	}

	/** Handlers run by priority, MONITOR last; one that ignores cancelled events skips a cancelled one. */
	public void callEvent(Event event) {
		for (EventPriority priority : EventPriority.values()) {
			for (Object[] h : handlers) {
				Method m = (Method) h[1];
				EventHandler handler = m.getAnnotation(EventHandler.class);
				if (handler.priority() == priority && m.getParameterTypes()[0].isInstance(event)
						&& !(handler.ignoreCancelled() && event.isCancelled())) {
					try {
						m.invoke(h[0], event);
					} catch (InvocationTargetException e) {
						throw new RuntimeException(e.getCause());
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
