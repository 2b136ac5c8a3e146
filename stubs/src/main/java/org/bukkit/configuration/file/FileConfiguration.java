// Stand-in of the Bukkit API: a YAML configuration read by dotted paths, over defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();
	
	public FileConfiguration(File file, InputStream defaultsYaml) throws IOException
	{
		if (file.exists())
		{
			try (InputStream in = new FileInputStream(file))
			{
				flatten("", new Yaml().load(in), values);
			}
		}
		if (defaultsYaml != null)
		{
			flatten("", new Yaml().load(defaultsYaml), defaults);
		}
	}
	
	public FileConfigurationOptions options()
	{
		return options;
	}
	
	public Object get(String path)
	{
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}
	
	public String getString(String path)
	{
		Object value = get(path);
		return value == null ? null : value.toString();
	}
	
	public int getInt(String path)
	{
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
	
	@SuppressWarnings("unchecked")
	public void save(File file) throws IOException
	{
		Map<String, Object> flat = new LinkedHashMap<>();
		if (options.copyDefaults())
		{
			flat.putAll(defaults);
		}
		flat.putAll(values);
		Map<String, Object> tree = new LinkedHashMap<>();
		for (Map.Entry<String, Object> entry : flat.entrySet())
		{
			Map<String, Object> section = tree;
			String[] keys = entry.getKey().split("\\.");
			for (int i = 0; i < keys.length - 1; i++)
			{
				section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>());
			}
			section.put(keys[keys.length - 1], entry.getValue());
		}
		DumperOptions dump = new DumperOptions();
		dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer out = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8))
		{
			new Yaml(dump).dump(tree, out);
		}
	}
	
	/**
	 * An empty section or a null value leaves no key behind, so saving drops it, unlike Bukkit,
	 * which keeps an empty section as a section.
	 */
	private static void flatten(String prefix, Object node, Map<String, Object> into)
	{
		if (node instanceof Map)
		{
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet())
			{
				flatten(prefix + entry.getKey() + (entry.getValue() instanceof Map ? "." : ""), entry.getValue(), into);
			}
		}
		else if (node != null)
		{
			into.put(prefix, node);
		}
	}
}
