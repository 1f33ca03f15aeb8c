// Stand-in for the server API (see README): values under dotted paths, saved as nested YAML below a
// header of "# " lines.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private final Options options = new Options();

	public class Options {
		private String header;
		private boolean copyDefaults;

		public Options header(String header) {
			this.header = header;
			return this;
		}

		/** Copies the header of a defaults file; the stand-in has none, so the header set here is kept. */
		public Options copyHeader(boolean copyHeader) {
			return this;
		}

		/** When on, a save writes the defaults that hold no value of their own. */
		public Options copyDefaults(boolean copyDefaults) {
			this.copyDefaults = copyDefaults;
			return this;
		}
	}

	public Options options() {
		return options;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	/**
	 * Values are kept flat under their full dotted paths, so a path that only names a section,
	 * such as scores, gives null here, where Bukkit returns the ConfigurationSection.
	 */
	public Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	/**
	 * A null is stored as a value and so hides any default; Bukkit's set with null removes the
	 * path and lets the default show through.
	 */
	public void set(String path, Object value) {
		values.put(path, value);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public int getInt(String path) {
		Object v = get(path);
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public String getString(String path) {
		Object v = get(path);
		return v == null ? null : v.toString();
	}

	public static FileConfiguration load(File file) throws IOException {
		FileConfiguration config = new FileConfiguration();
		if (!file.exists()) {
			return config;
		}
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		StringBuilder header = new StringBuilder();
		for (String line : text.split("\n")) {
			if (!line.startsWith("#")) {
				break;
			}
			header.append(header.length() > 0 ? "\n" : "").append(line.replaceFirst("^# ?", ""));
		}
		config.options.header = header.length() > 0 ? header.toString() : null;
		Object root = new Yaml().load(text);
		if (root instanceof Map) {
			config.flatten("", (Map<?, ?>) root);
		}
		return config;
	}

	private void flatten(String prefix, Map<?, ?> map) {
		for (Map.Entry<?, ?> e : map.entrySet()) {
			if (e.getValue() instanceof Map) {
				flatten(prefix + e.getKey() + ".", (Map<?, ?>) e.getValue());
			} else {
				values.put(prefix + e.getKey(), e.getValue());
			}
		}
	}

	@SuppressWarnings("unchecked")
	public void save(File file) throws IOException {
		Map<String, Object> all = new LinkedHashMap<String, Object>();
		if (options.copyDefaults) {
			all.putAll(defaults);
		}
		all.putAll(values);
		Map<String, Object> root = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> e : all.entrySet()) {
			Map<String, Object> section = root;
			String[] keys = e.getKey().split("\\.");
			for (int i = 0; i < keys.length - 1; i++) {
				if (!(section.get(keys[i]) instanceof Map)) {
					section.put(keys[i], new LinkedHashMap<String, Object>());
				}
				section = (Map<String, Object>) section.get(keys[i]);
			}
			section.put(keys[keys.length - 1], e.getValue());
		}
		StringBuilder text = new StringBuilder();
		if (options.header != null) {
			for (String line : options.header.split("\n")) {
				text.append("# ").append(line).append("\n");
			}
			text.append("\n");
		}
		DumperOptions dump = new DumperOptions();
		dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		text.append(root.isEmpty() ? "" : new Yaml(dump).dump(root));
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
	}
}
