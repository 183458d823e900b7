package me.QuaroLio.bedwars.Language;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.regex.Matcher;

import me.QuaroLio.bedwars.Config;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Messages {

	public static String prefix = "Bedwars";
	public static ChatColor textColor = ChatColor.GRAY;

	private static HashMap<String, Language> languages = new HashMap<String, Language>();

	static {
		// Runs when the class loads and replaces "Bedwars" with the configured prefix, so Config
		// must be readable before the first message is sent.
		prefix = Config.getConfig().getString("prefix");
	}

	//
	// Sendet eine Information an den Spieler
	//
	public static void info(CommandSender s, String key, Object... values) {
		if (s instanceof Player) {
			info((Player) s, key, values);
		} else {
			info(key, values);
		}
	}

	//
	// Sendet eine Information an den Spieler
	//
	public static void info(Player p, String key, Object... values) {
		// The bracketed prefix color is the only difference: b for info, c for error, a for
		// success.
		p.sendMessage("§7[§b" + prefix + "§7] " + textColor
				+ manage(msg(p, key), values));
	}

	//
	// Sendet eine Information an die Konsole
	//
	public static void info(String key, Object... values) {
		Bukkit.getConsoleSender().sendMessage(
				"§7[§b" + prefix + "§7] " + textColor + manage(msg(key), values));
	}

	//
	// Sendet eine Fehlermeldung an den Spieler
	//
	public static void error(CommandSender s, String key, Object... values) {
		if (s instanceof Player) {
			error((Player) s, key, values);
		} else {
			error(key, values);
		}
	}

	//
	// Sendet eine Fehlermeldung an den Spieler
	//
	public static void error(Player p, String key, Object... values) {
		p.sendMessage("§7[§c" + prefix + "§7] " + textColor
				+ manage(msg(p, key), values));
	}

	//
	// Sendet eine Fehlermeldung an die Konsole
	//
	public static void error(String key, Object... values) {
		Bukkit.getConsoleSender().sendMessage(
				"§7[§c" + prefix + "§7] " + textColor + manage(msg(key), values));
	}

	//
	// Sendet eine Erfolgsmeldung an den Spieler
	//
	public static void success(CommandSender s, String key, Object... values) {
		if (s instanceof Player) {
			success((Player) s, key, values);
		} else {
			success(key, values);
		}
	}

	//
	// Sendet eine Erfolgsmeldung an den Spieler
	//
	public static void success(Player p, String key, Object... values) {
		p.sendMessage("§7[§a" + prefix + "§7] " + textColor
				+ manage(msg(p, key), values));
	}

	//
	// Sendet eine Erfolgsmeldung an die Konsole
	//
	public static void success(String key, Object... values) {
		Bukkit.getConsoleSender().sendMessage(
				"§7[§a" + prefix + "§7] " + textColor + manage(msg(key), values));
	}

	//
	// Bearbeitet eine Nachricht mit Bedwars Variablen (%h1%v%r%h2)
	//
	private static String manage(String msg, Object... values) {

		if (msg == null) {
			msg = "There is an error!";
		}

		msg = msg.replace("%h1", "&6"); // key
		msg = msg.replace("%h2", "&c"); // error
		msg = msg.replace("%r", textColor + ""); // footer
		int i = 0;
		// %values einsetzen
		while (msg.contains("%v") && i < values.length) {
			msg = msg.replaceFirst("%v", Matcher.quoteReplacement(values[i] + ""));
			i++;
		}

		// Translation runs last so the & codes from both the language text and the %h replacements
		// become colors.
		msg = ChatColor.translateAlternateColorCodes('&', msg);

		return msg;
	}

	//
	// Fügt ein Text anhand seines keys ein und bearbeitet diesen
	//
	public static String msg(CommandSender s, String key, Object... values) {
		if (s instanceof Player) {
			return msg((Player) s, key, values);
		}
		return msg(key, values);
	}

	//
	// Fügt ein Text anhand seines keys ein und bearbeitet diesen
	//
	public static String msg(Player p, String key, Object... values) {

		setup();

		Language l = getLanguage(p);
		// Starts with the error text, which is replaced only when the key exists for this
		// language.
		String ret = l.getError(p, key);

		if (l.getList(p).containsKey(key)) {
			ret = l.getList(p).get(key);
		}

		return manage(ret, values);
	}

	//
	// Fügt ein Text anhand seines keys ein und bearbeitet diesen
	//
	public static String msg(String key, Object... values) {

		// The console always uses en_us with a null player. A missing key gets its error text
		// colored without placeholder processing.
		if (!getDefault().getList(null).containsKey(key)) {
			return ChatColor.translateAlternateColorCodes('&', getDefault().getError(null, key));
		}

		return manage(getDefault().getList(null).get(key), values);
	}

	//
	// Sprachen auflisten
	//
	private static void setup() {

		// Filled once. en_us and en_gb hold separate English objects, so getKey resolves only the
		// exact instance it is given.
		if (languages.isEmpty()) {

			languages.put("en_us", new English());
			languages.put("en_gb", new English());
			languages.put("de_de", new German());
			languages.put("fr_fr", new French());
			languages.put("pt_br", new BrazilianPortuguese());
			languages.put("zh_cn", new Chinese());
			languages.put("ru_ru", new Russian());
			languages.put("es_es", new Spanish());

		}
	}

	//
	// Holt die Sprache eines Spielers
	//
	public static Language getLanguage(Player p) {
		
		setup();

		// Lowercased to match registry keys such as "de_de". Unknown or empty locales fall back to
		// en_us.
		String s = getLocale(p).toLowerCase();

		if (languages.containsKey(s)) {
			return languages.get(s);
		} else {
			return getDefault();
		}
	}

	//
	// Holt die Sprache anhand des keys
	//
	public static Language getLanguage(String key) {
		
		setup();
		
		if (languages.containsKey(key.toLowerCase())) {
			return languages.get(key.toLowerCase());
		} else {
			return getDefault();
		}
	}

	//
	// Holt den Schlüssel anhand der Sprache
	//
	public static String getKey(Language l) {
		// Compares by identity and does not call setup. Before the registry is filled, it always
		// returns "en_us".
		for (String s : languages.keySet()) {
			if (l == languages.get(s)) {
				return s;
			}
		}

		return "en_us";
	}

	//
	// Holt die Standard-Sprache
	//
	private static Language getDefault() {
		
		setup();
		
		return languages.get("en_us");
	}

	//
	// Holt die Spracheinstellung (locale) des Spielers
	//
	private static String getLocale(Player p) {
		Object entityPlayer = null;
		Field field;

		try {
			// If getHandle is not declared on the player class, get returns null and the resulting
			// exception is caught here, giving "".
			entityPlayer = get("getHandle", p.getClass()).invoke(p, (Object[]) null);
			field = null;
		} catch (Exception e) {
			return "";
		}
		try {
			// Reads the server-side player's "locale" field. If the field is absent, the result is
			// "" and the language falls back to the default.
			field = entityPlayer.getClass().getDeclaredField("locale");
		} catch (NoSuchFieldException | SecurityException e) {
			return "";
		}

		field.setAccessible(true);
		String language = "";

		try {
			language = (String) field.get(entityPlayer);
		} catch (IllegalArgumentException | IllegalAccessException e) {
			return "";
		}

		return language;

	}

	//
	// Holt eine Methode
	//
	private static Method get(String name, Class<?> clazz) {
		// Returns the first declared method with that name, whatever its parameters. Inherited
		// methods are not searched.
		for (Method m : clazz.getDeclaredMethods())
			if (m.getName().equals(name))
				return m;
		return null;
	}

}
