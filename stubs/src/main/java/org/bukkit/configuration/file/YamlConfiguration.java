// Stand-in for the Bukkit API's YamlConfiguration, on snakeyaml. As newer Bukkit servers do, it keeps
// the comment lines above each key of a file it loads and writes them back when it saves. A Location
// (ConfigurationSerializable) is written as a map tagged "==: org.bukkit.Location" and read back.
package org.bukkit.configuration.file;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Location;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
	private static final Pattern KEY = Pattern.compile("^( *)('[^']*'|\"[^\"]*\"|[^ #:'\"-][^:#]*?):( .*)?$");
	private final Map<String, List<String>> comments = new HashMap<>();

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			if (file.exists()) config.load(file);
		} catch (Exception e) {
			// Errors go to standard output here; Bukkit logs them through the server logger.
			System.out.println("Cannot load " + file + ": " + e);
		}
		return config;
	}

	@Override
	public void loadFromString(String contents) throws InvalidConfigurationException {
		Object loaded;
		try {
			loaded = new Yaml().load(contents);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException("Invalid YAML", e);
		}
		map.clear();
		comments.clear();
		if (loaded instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) loaded).entrySet()) set(String.valueOf(e.getKey()), fromYaml(e.getValue()));
		} else if (loaded != null) throw new InvalidConfigurationException("Top level is not a Map.", null);
		walk(contents.split("\n", -1), null);
	}

	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		options.setIndent(2);
		options.setWidth(4096);
		String dump = map.isEmpty() ? "" : new Yaml(options).dump(toYaml(this));
		List<String> out = new ArrayList<>();
		walk(dump.split("\n", -1), out);
		return String.join("\n", out);
	}

	/** Reads the comments above each key (out == null), or writes the lines with those comments into out. */
	private void walk(String[] lines, List<String> out) {
		Deque<Object[]> keys = new ArrayDeque<>();
		List<String> pending = new ArrayList<>();
		for (String line : lines) {
			String trimmed = line.trim();
			Matcher m = KEY.matcher(line);
			if (trimmed.startsWith("#")) pending.add(trimmed);
			else if (m.matches()) {
				int indent = m.group(1).length();
				while (!keys.isEmpty() && (int) keys.peek()[0] >= indent) keys.pop();
				String key = m.group(2);
				if (key.length() > 1 && (key.startsWith("'") || key.startsWith("\""))) key = key.substring(1, key.length() - 1);
				StringBuilder path = new StringBuilder();
				keys.descendingIterator().forEachRemaining(k -> path.append(k[1]).append('.'));
				path.append(key);
				keys.push(new Object[] { indent, key });
				if (out == null && !pending.isEmpty()) comments.put(path.toString(), pending);
				if (out != null && comments.containsKey(path.toString())) {
					for (String c : comments.get(path.toString())) out.add(m.group(1) + c);
				}
				pending = new ArrayList<>();
			}
			if (out != null && !trimmed.startsWith("#")) out.add(line);
		}
	}

	private static Object fromYaml(Object value) {
		if (!(value instanceof Map)) return value;
		Map<?, ?> m = (Map<?, ?>) value;
		// Only the Location tag is turned into an object; other "==" maps stay plain sections,
		// where Bukkit deserializes any registered class.
		if ("org.bukkit.Location".equals(m.get("=="))) {
			Map<String, Object> args = new LinkedHashMap<>();
			for (Map.Entry<?, ?> e : m.entrySet()) args.put(String.valueOf(e.getKey()), e.getValue());
			return Location.deserialize(args);
		}
		Map<String, Object> section = new LinkedHashMap<>();
		for (Map.Entry<?, ?> e : m.entrySet()) section.put(String.valueOf(e.getKey()), fromYaml(e.getValue()));
		return section;
	}

	private static Object toYaml(Object value) {
		if (value instanceof MemorySection) {
			Map<String, Object> out = new LinkedHashMap<>();
			for (Map.Entry<String, Object> e : ((MemorySection) value).getValues(false).entrySet()) out.put(e.getKey(), toYaml(e.getValue()));
			return out;
		}
		if (value instanceof ConfigurationSerializable) {
			Map<String, Object> out = new LinkedHashMap<>();
			out.put("==", value.getClass().getName());
			out.putAll(((ConfigurationSerializable) value).serialize());
			return out;
		}
		if (value instanceof Float) return ((Float) value).doubleValue();
		return value;
	}
}
