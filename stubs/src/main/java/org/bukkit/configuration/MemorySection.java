// Stand-in for the Bukkit API's MemorySection: nested sections addressed by paths such as "a.b.c".
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
	protected final Map<String, Object> map = new LinkedHashMap<>();

	@Override
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(getValues(deep).keySet());
	}

	@Override
	public Map<String, Object> getValues(boolean deep) {
		Map<String, Object> values = new LinkedHashMap<>();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			values.put(e.getKey(), e.getValue());
			if (deep && e.getValue() instanceof MemorySection) {
				for (Map.Entry<String, Object> sub : ((MemorySection) e.getValue()).getValues(true).entrySet()) {
					values.put(e.getKey() + "." + sub.getKey(), sub.getValue());
				}
			}
		}
		return values;
	}

	@Override
	public boolean contains(String path) {
		return get(path) != null;
	}

	@Override
	public Object get(String path) {
		return get(path, null);
	}

	@Override
	public Object get(String path, Object def) {
		// An empty path looks up the key "" here; Bukkit returns the section itself.
		int dot = path.indexOf('.');
		if (dot < 0) {
			Object v = map.get(path);
			return v == null ? def : v;
		}
		Object sub = map.get(path.substring(0, dot));
		return sub instanceof MemorySection ? ((MemorySection) sub).get(path.substring(dot + 1), def) : def;
	}

	/** A null value removes the path; a section or map is copied in as a section. */
	@Override
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot >= 0) {
			String key = path.substring(0, dot);
			Object sub = map.get(key);
			if (!(sub instanceof MemorySection)) {
				if (value == null) return;
				sub = new MemorySection();
				map.put(key, sub);
			}
			((MemorySection) sub).set(path.substring(dot + 1), value);
			return;
		}
		if (value == null) map.remove(path);
		else if (value instanceof ConfigurationSection) createSection(path, ((ConfigurationSection) value).getValues(false));
		else if (value instanceof Map) createSection(path, (Map<?, ?>) value);
		else map.put(path, value);
	}

	@Override
	public ConfigurationSection createSection(String path) {
		set(path, new LinkedHashMap<>());
		return getConfigurationSection(path);
	}

	@Override
	public ConfigurationSection createSection(String path, Map<?, ?> values) {
		MemorySection section = new MemorySection();
		for (Map.Entry<?, ?> e : values.entrySet()) section.set(String.valueOf(e.getKey()), e.getValue());
		MemorySection parent = this;
		String[] parts = path.split("\\.");
		for (int i = 0; i < parts.length - 1; i++) {
			Object sub = parent.map.get(parts[i]);
			if (!(sub instanceof MemorySection)) {
				sub = new MemorySection();
				parent.map.put(parts[i], sub);
			}
			parent = (MemorySection) sub;
		}
		parent.map.put(parts[parts.length - 1], section);
		return section;
	}

	@Override
	public String getString(String path) {
		return getString(path, null);
	}

	@Override
	public String getString(String path, String def) {
		Object v = get(path);
		return v == null ? def : v.toString();
	}

	/**
	 * Parses a numeric string, so "5" gives 5 for getInt, getLong and getDouble; Bukkit gives 0
	 * for any value that is not a Number.
	 */
	private double number(String path) {
		Object v = get(path);
		if (v instanceof Number) return ((Number) v).doubleValue();
		try {
			return v == null ? 0 : Double.parseDouble(v.toString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public int getInt(String path) {
		Object v = get(path);
		return v instanceof Number ? ((Number) v).intValue() : (int) number(path);
	}

	@Override
	public long getLong(String path) {
		Object v = get(path);
		return v instanceof Number ? ((Number) v).longValue() : (long) number(path);
	}

	@Override
	public double getDouble(String path) {
		return number(path);
	}

	@Override
	public boolean getBoolean(String path) {
		Object v = get(path);
		return v instanceof Boolean ? (Boolean) v : false;
	}

	@Override
	public List<?> getList(String path) {
		Object v = get(path);
		return v instanceof List ? (List<?>) v : null;
	}

	@Override
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		List<?> v = getList(path);
		if (v != null) for (Object o : v) {
			// Adds every non-null element as text, maps and lists included; Bukkit keeps only
			// strings and primitive wrappers.
			if (o != null) list.add(String.valueOf(o));
		}
		return list;
	}

	@Override
	public ConfigurationSection getConfigurationSection(String path) {
		Object v = get(path);
		return v instanceof ConfigurationSection ? (ConfigurationSection) v : null;
	}

	@Override
	public boolean isConfigurationSection(String path) {
		return get(path) instanceof ConfigurationSection;
	}
}
