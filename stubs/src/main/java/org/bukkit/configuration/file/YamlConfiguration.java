// Stand-in for the server API, not the real server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file) {
		try (InputStream stream = new FileInputStream(file)) {
			return loadConfiguration(stream);
		} catch (IOException e) {
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(InputStream stream) {
		YamlConfiguration config = new YamlConfiguration();
		Map<?, ?> map = new Yaml().load(stream);
		if (map != null) {
			for (Map.Entry<?, ?> entry : map.entrySet()) {
				// Nested maps stay plain values; Bukkit loads them as sections.
				config.set(String.valueOf(entry.getKey()), entry.getValue());
			}
		}
		return config;
	}
}
