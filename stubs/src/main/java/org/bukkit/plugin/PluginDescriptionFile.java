// Stand-in for the Bukkit API's PluginDescriptionFile: what a plug-in's plugin.yml declares.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final String name, main, version, description, website;
	private final List<String> authors = new ArrayList<>(), softDepend = new ArrayList<>();
	private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

	public PluginDescriptionFile(String name, String version, String main) {
		this.name = name;
		this.version = version;
		this.main = main;
		this.description = null;
		this.website = null;
	}

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		Map<String, Object> map = new Yaml().load(stream);
		// An absent key becomes the text "null" here, while Bukkit throws
		// InvalidDescriptionException when name, main or version is missing, and turns spaces in
		// the name into underscores.
		name = String.valueOf(map.get("name"));
		main = String.valueOf(map.get("main"));
		version = String.valueOf(map.get("version"));
		description = (String) map.get("description");
		website = (String) map.get("website");
		if (map.get("author") != null) authors.add(String.valueOf(map.get("author")));
		if (map.get("authors") instanceof List) for (Object a : (List<Object>) map.get("authors")) authors.add(String.valueOf(a));
		if (map.get("softdepend") instanceof List) for (Object d : (List<Object>) map.get("softdepend")) softDepend.add(String.valueOf(d));
		if (map.get("commands") instanceof Map) {
			for (Map.Entry<String, Object> e : ((Map<String, Object>) map.get("commands")).entrySet()) {
				commands.put(e.getKey(), e.getValue() instanceof Map ? (Map<String, Object>) e.getValue() : new LinkedHashMap<>());
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getMain() {
		return main;
	}

	public String getVersion() {
		return version;
	}

	public String getDescription() {
		return description;
	}

	public String getWebsite() {
		return website;
	}

	public List<String> getAuthors() {
		return authors;
	}

	public Map<String, Map<String, Object>> getCommands() {
		return commands;
	}

	public String getFullName() {
		return name + " v" + version;
	}
}
