package me.QuaroLio.bedwars;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file with comments: a comment given to set is written as "# ..." lines directly above its
 * key when the file is saved, and comments found above keys are read back on load.
 */
public class SimpleConfig {

	// Indentation, then a plain or quoted key, then a colon ending the line or followed by a space.
	private static final Pattern KEY = Pattern.compile("^( *)('[^']*'|\"[^\"]*\"|[^ #'\"-][^:]*?):( |$)");

	private File file;
	private YamlConfiguration config = new YamlConfiguration();
	private HashMap<String, String> comments = new HashMap<String, String>();

	public SimpleConfig(File file) {
		this.file = file;
		reloadConfig();
	}

	public boolean contains(String path) {
		return config.contains(path);
	}

	public Object get(String path) {
		return config.get(path);
	}

	public String getString(String path) {
		return config.getString(path);
	}

	public int getInt(String path) {
		return config.getInt(path);
	}

	public double getDouble(String path) {
		return config.getDouble(path);
	}

	public boolean getBoolean(String path) {
		return config.getBoolean(path);
	}

	public List<String> getStringList(String path) {
		return config.getStringList(path);
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return config.getConfigurationSection(path);
	}

	public void set(String path, Object value) {
		config.set(path, value);
	}

	public void set(String path, Object value, String comment) {
		config.set(path, value);
		comments.put(path, comment);
	}

	/**
	 * Reads the file again into this same object; values and comments not saved are lost.
	 */
	public void reloadConfig() {
		try {
			load(file);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes the content of the given file as this config's content and writes it to this config's
	 * own file.
	 */
	public void save(File from) throws IOException, InvalidConfigurationException {
		load(from);
		saveConfig();
	}

	public void saveConfig() {
		StringBuilder out = new StringBuilder();
		ArrayList<Integer> indents = new ArrayList<Integer>();
		ArrayList<String> keys = new ArrayList<String>();
		for (String line : config.saveToString().split("\n")) {
			// Bukkit may write comments it read (a header, or every one); the comments map has them.
			if (line.trim().startsWith("#")) continue;
			String path = getPath(line, indents, keys);
			if (path != null && comments.containsKey(path)) {
				String indent = line.substring(0, indents.get(indents.size() - 1));
				for (String c : comments.get(path).split("\n")) {
					out.append(indent).append("# ").append(c).append("\n");
				}
			}
			out.append(line).append("\n");
		}
		try {
			Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void load(File from) throws IOException, InvalidConfigurationException {
		String text = new String(Files.readAllBytes(from.toPath()), StandardCharsets.UTF_8);
		YamlConfiguration yaml = new YamlConfiguration();
		yaml.loadFromString(text);
		config = yaml;
		comments.clear();
		ArrayList<Integer> indents = new ArrayList<Integer>();
		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<String> pending = new ArrayList<String>();
		for (String line : text.split("\r?\n")) {
			String trimmed = line.trim();
			if (trimmed.startsWith("#")) {
				pending.add(trimmed.startsWith("# ") ? trimmed.substring(2) : trimmed.substring(1));
				continue;
			}
			String path = getPath(line, indents, keys);
			if (path != null && !pending.isEmpty()) {
				comments.put(path, String.join("\n", pending));
			}
			pending.clear();
		}
	}

	/**
	 * Returns the full path of the key on this line, or null when the line holds no key. indents
	 * and keys hold the parent keys of the lines read so far.
	 */
	private static String getPath(String line, ArrayList<Integer> indents, ArrayList<String> keys) {
		Matcher m = KEY.matcher(line);
		if (!m.find()) return null;
		int indent = m.group(1).length();
		while (!indents.isEmpty() && indents.get(indents.size() - 1) >= indent) {
			indents.remove(indents.size() - 1);
			keys.remove(keys.size() - 1);
		}
		String key = m.group(2);
		if (key.startsWith("'") || key.startsWith("\"")) key = key.substring(1, key.length() - 1);
		indents.add(indent);
		keys.add(key);
		return String.join(".", keys);
	}
}
