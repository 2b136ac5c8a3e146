/*
 * Plugin entry point. On enable it writes the default config if none exists and tests the database
 * connection. Only when that connection works does it create the tables and register the /guild
 * executor and the chat listener; otherwise it disables itself.
 */
package norlalio.pl.guilds;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class PSCGuilds extends JavaPlugin
{
	private Data data = new Data(null);
	private FileConfiguration cfg;
	private ThisMySQL mysql;
	
	@Override
	public void onEnable()
	{
		data.logError("Wlaczone!");
		
		File file = new File(getDataFolder()+File.separator+"config.yml");
		if(!file.exists())
		{
			data.logError("Wygenerowanie pliku konfiguracyjnego!");
			getConfig().options().copyDefaults(true);
			saveConfig();
		}
		
		cfg = this.getConfig();
		
		mysql = new ThisMySQL(cfg);
		// This first connection only probes the settings. It is closed again because createTables
		// opens its own.
		mysql.openConnection();
		if(mysql.checkConnection() == true)
		{
			mysql.closeConnection();
			mysql.createTables();
			getCommand("guild").setExecutor(new MyExe(cfg));
			getServer().getPluginManager().registerEvents(new MyListener(cfg), this);
		}
		else
		{
			data.logError("Brak polaczenia z baza danych! Plugin zostaje wylaczony.");
			Bukkit.getServer().getPluginManager().disablePlugin(this);
		}
	}
	
	@Override
	public void onDisable()
	{
		data.logError(data.prefix+"Wylaczone!");
	}
}
