// Stand-in of the Bukkit API: a plugin with a data folder, a config.yml over the classpath's defaults, and its commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin
{
	private Server server;
	private String name;
	private File dataFolder;
	private FileConfiguration config;
	
	public void init(Server server, String name, File dataFolder)
	{
		this.server = server;
		this.name = name;
		this.dataFolder = dataFolder;
	}
	
	public String getName()
	{
		return name;
	}
	
	public Server getServer()
	{
		return server;
	}
	
	public File getDataFolder()
	{
		return dataFolder;
	}
	
	public PluginCommand getCommand(String name)
	{
		return server.getPluginCommand(name);
	}
	
	public FileConfiguration getConfig()
	{
		if (config == null)
		{
			try (InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml"))
			{
				config = new FileConfiguration(new File(dataFolder, "config.yml"), defaults);
			}
			catch (IOException e)
			{
				// A config.yml that cannot be read throws here, unlike Bukkit, which logs the
				// failure and goes on with an empty configuration.
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}
	
	public void saveConfig()
	{
		try
		{
			getConfig().save(new File(dataFolder, "config.yml"));
		}
		catch (IOException e)
		{
			server.getLogger().severe("Could not save config to " + dataFolder + ": " + e);
		}
	}
	
	public void onEnable()
	{
	}
	
	public void onDisable()
	{
	}
}
