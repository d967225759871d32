// Stand-in for the Bukkit API, which cannot be had here: only the members that the plugin calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A YAML file as nested sections. A dotted path such as "home.x" is the key "x" inside the section
 * "home".
 */
public class YamlConfiguration {

	private final Map<Object, Object> root = new LinkedHashMap<>();

	/** A missing or empty file gives an empty configuration. */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration yaml = new YamlConfiguration();
		if(file.isFile()) {
			try(Reader r = new FileReader(file, StandardCharsets.UTF_8)) {
				Object data = new Yaml().load(r);
				if(data instanceof Map) {
					yaml.root.putAll((Map<Object, Object>) data);
				}
			} catch(IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return yaml;
	}

	/** A new list, empty when the path is absent. */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if(value instanceof List) {
			for(Object o : (List<?>) value) {
				list.add(String.valueOf(o));
			}
		}
		return list;
	}

	public String getString(String path) {
		Object value = get(path);
		return value instanceof String ? (String) value : null;
	}

	/** 0 when the path is absent. */
	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	/** A null value removes the path, with its whole section. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<Object, Object> section = root;
		for(int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if(!(child instanceof Map)) {
				if(value == null) {
					return;
				}
				child = new LinkedHashMap<>();
				section.put(keys[i], child);
			}
			section = (Map<Object, Object>) child;
		}
		if(value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer w = new FileWriter(file, StandardCharsets.UTF_8)) {
			new Yaml(options).dump(root, w);
		}
	}

	private Object get(String path) {
		Object o = root;
		for(String key : path.split("\\.")) {
			if(!(o instanceof Map)) {
				return null;
			}
			o = ((Map<?, ?>) o).get(key);
		}
		return o;
	}

}
