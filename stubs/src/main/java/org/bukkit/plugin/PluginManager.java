// Stand-in of the Bukkit API: the server's plugins by name, which of them are enabled, and their listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager
{
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final Set<Plugin> enabled = new LinkedHashSet<>();
	private final Map<Listener, Plugin> listeners = new LinkedHashMap<>();
	
	public Plugin getPlugin(String name)
	{
		return plugins.get(name);
	}
	
	public boolean isPluginEnabled(Plugin plugin)
	{
		return enabled.contains(plugin);
	}
	
	public void enablePlugin(Plugin plugin)
	{
		plugins.put(plugin.getName(), plugin);
		if (enabled.add(plugin))
		{
			plugin.onEnable();
		}
	}
	
	public void disablePlugin(Plugin plugin)
	{
		if (enabled.remove(plugin))
		{
			listeners.values().removeIf(plugin::equals);
			plugin.onDisable();
		}
	}
	
	public void disablePlugins()
	{
		List<Plugin> all = new ArrayList<>(enabled);
		for (int i = all.size() - 1; i >= 0; i--)
		{
			disablePlugin(all.get(i));
		}
	}
	
	public void registerEvents(Listener listener, Plugin plugin)
	{
		listeners.put(listener, plugin);
	}
	
	public void callEvent(Object event)
	{
		for (Listener listener : new ArrayList<>(listeners.keySet()))
		{
			for (Method method : listener.getClass().getMethods())
			{
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event))
				{
					try
					{
						method.invoke(listener, event);
					}
					catch (IllegalAccessException | InvocationTargetException e)
					{
						// A handler that throws stops the event here and reaches the caller,
						// unlike Bukkit, which logs the failure and goes on to the next handler.
						throw new IllegalStateException("Could not pass event to " + listener, e);
					}
				}
			}
		}
	}
}
