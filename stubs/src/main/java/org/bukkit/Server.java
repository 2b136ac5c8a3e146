// Stand-in of a Bukkit server (the host program), not the real one: it loads WorldGuard's stand-in
// and the plugin that the classpath's plugin.yml names, and its main reads console lines:
// "/guild ..." (console), "NAME /guild ...", "NAME text" (chat), "give NAME ID AMOUNT",
// "tp NAME X Y Z", "deop NAME", "stop". Players are online from their first mention, in world "world".
// The thread that made it is its main thread: it runs the lines and, between them, the scheduler's tasks.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

public class Server
{
	private final File root;
	private final PrintStream out;
	private final CommandSender console;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Thread mainThread = Thread.currentThread();
	
	public Server(File root, PrintStream out)
	{
		this.root = root;
		this.out = out;
		this.console = text -> out.println("[console] " + text);
		worlds.put("world", new World("world"));
		Bukkit.setServer(this);
	}
	
	public Logger getLogger()
	{
		return Logger.getLogger("Minecraft");
	}
	
	public BukkitScheduler getScheduler()
	{
		return scheduler;
	}
	
	public boolean isPrimaryThread()
	{
		return Thread.currentThread() == mainThread;
	}
	
	public PluginManager getPluginManager()
	{
		return pluginManager;
	}
	
	public List<World> getWorlds()
	{
		return new ArrayList<>(worlds.values());
	}
	
	public World getWorld(String name)
	{
		return worlds.get(name);
	}
	
	public Player getPlayer(String name)
	{
		// Only an exact name matches, ignoring case; Bukkit's getPlayer also matches a prefix of
		// an online player's name.
		return players.get(name.toLowerCase());
	}
	
	public PluginCommand getPluginCommand(String name)
	{
		return commands.get(name.toLowerCase());
	}
	
	/** Enables WorldGuard's stand-in, then the plugin named by the classpath's plugin.yml. */
	@SuppressWarnings("unchecked")
	public void loadPlugins() throws ReflectiveOperationException
	{
		enable(new WorldGuardPlugin(), "WorldGuard");
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		Map<String, Object> pluginCommands = (Map<String, Object>) description.get("commands");
		if (pluginCommands != null)
		{
			for (String name : pluginCommands.keySet())
			{
				commands.put(name.toLowerCase(), new PluginCommand(name, plugin));
			}
		}
		enable(plugin, (String) description.get("name"));
	}
	
	private void enable(JavaPlugin plugin, String name)
	{
		plugin.init(this, name, new File(new File(root, "plugins"), name));
		pluginManager.enablePlugin(plugin);
	}
	
	/** Runs one console line. */
	public void handle(String line)
	{
		line = line.trim();
		String[] words = line.split(" +");
		if (words[0].isEmpty())
		{
			return;
		}
		if (words[0].startsWith("/"))
		{
			dispatch(console, line);
		}
		else if (words[0].equals("give"))
		{
			PlayerInventory inventory = player(words[1]).getInventory();
			inventory.setItem(inventory.firstEmpty(), new ItemStack(Integer.parseInt(words[2]), Integer.parseInt(words[3])));
		}
		else if (words[0].equals("tp"))
		{
			Player player = player(words[1]);
			player.teleport(new Location(player.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
		}
		else if (words[0].equals("deop"))
		{
			player(words[1]).setOp(false);
		}
		else
		{
			String rest = line.substring(words[0].length()).trim();
			if (rest.startsWith("/"))
			{
				dispatch(player(words[0]), rest);
			}
			else
			{
				chat(player(words[0]), rest);
			}
		}
	}
	
	private Player player(String name)
	{
		return players.computeIfAbsent(name.toLowerCase(), k -> new Player(name, new Location(worlds.get("world"), 0.5, 64, 0.5), out));
	}
	
	private void dispatch(CommandSender sender, String line)
	{
		String[] words = line.substring(1).split(" +");
		PluginCommand command = getPluginCommand(words[0]);
		// Unlike Bukkit, no permission test runs before the executor, so a permission set for the
		// command in plugin.yml is never checked; only the plugin's own checks refuse.
		if (command == null || command.getExecutor() == null || !pluginManager.isPluginEnabled(command.getPlugin()))
		{
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try
		{
			// The executor's boolean result is dropped, unlike Bukkit, which sends the command's
			// usage message when the executor returns false.
			command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		catch (RuntimeException e)
		{
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			getLogger().log(Level.SEVERE, "Exception executing command '" + line + "'", e);
		}
	}
	
	private void chat(Player player, String message)
	{
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
		pluginManager.callEvent(event);
		String text = String.format(event.getFormat(), player.getName(), event.getMessage());
		// Every known player gets the line even if the event was cancelled, unlike Bukkit, which
		// skips cancelled events and sends only to the event's recipients.
		for (Player online : new ArrayList<>(players.values()))
		{
			online.sendMessage(text);
		}
	}
	
	public void stop()
	{
		pluginManager.disablePlugins();
	}
	
	public static void main(String[] args) throws Exception
	{
		System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s: %5$s%6$s%n");
		Server server = new Server(new File("."), System.out);
		server.loadPlugins();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		Runnable stop = () -> {};
		Thread console = new Thread(() -> {
			try
			{
				String line;
				while ((line = in.readLine()) != null && !line.trim().equals("stop"))
				{
					String read = line;
					server.scheduler.runTask(null, () -> server.handle(read));
				}
			}
			catch (IOException e)
			{
				System.out.println("? " + e);
			}
			server.scheduler.runTask(null, stop);
		});
		console.setDaemon(true);
		console.start();
		for (Runnable task = server.scheduler.take(); task != stop; task = server.scheduler.take())
		{
			try
			{
				task.run();
			}
			catch (RuntimeException e)
			{
				System.out.println("? " + e);
			}
		}
		server.stop();
	}
}
