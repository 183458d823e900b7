// Stand-in for the Bukkit API's PluginManager: the loaded plug-ins, and the dispatch of events to every
// @EventHandler method, lowest priority first. As in Bukkit, an event reaches a handler of its own class
// or of a superclass that shares its handler list (the class declaring getHandlerList()).
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.craftbukkit.v1_9_R1.CraftServer;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private static class Handler {
		final Plugin plugin;
		final Listener listener;
		final Method method;
		final EventHandler info;
		final Class<?> type, owner;

		Handler(Plugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
			this.info = method.getAnnotation(EventHandler.class);
			this.type = method.getParameterTypes()[0];
			this.owner = listOwner(type);
		}
	}

	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final List<Handler> handlers = new ArrayList<>();

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Collection<Plugin> getPlugins() {
		return new ArrayList<>(plugins.values());
	}

	public boolean isPluginEnabled(String name) {
		Plugin p = plugins.get(name);
		return p != null && p.isEnabled();
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are scanned, and a disabled plug-in may register, while Bukkit also
		// takes non-public handlers declared in the listener's class and refuses a plug-in that is
		// not enabled.
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				handlers.add(new Handler(plugin, listener, m));
			}
		}
		handlers.sort(Comparator.comparing(h -> h.info.priority()));
	}

	public void unregisterAll(Plugin plugin) {
		handlers.removeIf(h -> h.plugin == plugin);
	}

	private static Class<?> listOwner(Class<?> c) {
		for (Class<?> k = c; k != null; k = k.getSuperclass()) {
			try {
				k.getDeclaredMethod("getHandlerList");
				return k;
			} catch (NoSuchMethodException e) {
				// not declared here
			}
		}
		// A class with no getHandlerList() in its chain becomes its own owner here, while Bukkit
		// refuses to register a handler for such an event.
		return c;
	}

	public void callEvent(Event event) {
		Class<?> owner = listOwner(event.getClass());
		for (Handler h : new ArrayList<>(handlers)) {
			if (!h.type.isInstance(event) || h.owner != owner) continue;
			if (h.info.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
			try {
				h.method.invoke(h.listener, event);
			} catch (InvocationTargetException e) {
				CraftServer.get().error("Could not pass event " + event.getEventName() + " to " + h.plugin.getName(), e.getCause());
			} catch (IllegalAccessException e) {
				CraftServer.get().error("Could not pass event " + event.getEventName() + " to " + h.plugin.getName(), e);
			}
		}
	}
}
