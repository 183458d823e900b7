/*
 * Picks a chat message for a player. English.get supplies the default, and the player's client
 * locale, read by reflection from the server-side handle, can replace it with a translation when
 * that language's table holds the key. Finally the '&' codes become colour codes.
 */
package me.QuaroLio.bedwars.Language;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Messages {
	public static String msg(Player player, String msg) {
		String message = null;
		String language = getLocale(player);
		message = English.get(msg);
		// Locales must match exactly, as in "de_DE"; a key missing from that language leaves the
		// English text in place.
		if (language.equals("de_DE") && German.contains(msg)) {
			message = German.get(msg);
		}
		if (language.equals("fr_FR") && French.contains(msg)) {
			message = French.get(msg);
		}
		if (language.equals("ru_RU") && Russian.contains(msg)) {
			message = Russian.get(msg);
		}
		if (language.equals("pt_BR") && BrazilianPortuguese.contains(msg)) {
			message = BrazilianPortuguese.get(msg);
		}
		message = ChatColor.translateAlternateColorCodes('&', message);
		return message;
	}

	public static String msg(String msg) {
		return ChatColor.translateAlternateColorCodes('&', English.get(msg));
	}

	/**
	 * Calls the player's getHandle method, found by name, and reads the declared locale field of
	 * the returned object.
	 */
	public static String getLocale(org.bukkit.entity.Player p) {
		Object handle = null;
		try {
			handle = get("getHandle", p.getClass()).invoke(p, new Object[0]);
		} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			e.printStackTrace();
		} Field field = null;
		try {
			field = handle.getClass().getDeclaredField("locale");
		} catch (NoSuchFieldException | SecurityException e) {
			e.printStackTrace();
		}
		field.setAccessible(true);
		String language = null;
		try {
			language = (String) field.get(handle);
		} catch (IllegalArgumentException | IllegalAccessException e) {
			e.printStackTrace();
		}
		return language;
	}
	/**
	 * Returns the first declared method with that name, or null; inherited methods are not
	 * searched.
	 */
	private static Method get(String name, Class<?> clazz) {
		for (final Method method : clazz.getDeclaredMethods()) {
			if (method.getName().equals(name)) {
				return method;
			}
		}
		return null;
	}
}
