/*
 * Per-player helper used across the plugin. It holds the SQL table names built from one common
 * prefix, sends red or green chat lines to the stored player, logs through the server logger with
 * the plugin prefix, and turns short percent codes into chat colors. Callers with no player pass
 * null and use only the logging, table-name and string methods.
 */
package norlalio.pl.guilds;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Data 
{
	public String prefix = "[PSCGuilds] ";
	private String sqlPrefix = "PSCGuilds_";
	/**
	 * Table names carry backticks so they can be spliced straight into SQL; for example, g becomes
	 * `PSCGuilds_guilds`.
	 */
	public String g = "`"+sqlPrefix+"guilds`";
	public String uIG = "`"+sqlPrefix+"usersInGuilds`";
	public String gI = "`"+sqlPrefix+"guildsInv`";
	private Logger log = Logger.getLogger("Minecraft");
	public Player player;
	
	public Data(Player player)
	{
		this.player = player;
	}
	
	/**
	 * Sends to player, so the player field must be set first. The number tells the player which
	 * step failed.
	 */
	public void error(int er)
	{
		player.sendMessage(ChatColor.RED+"Nie można wykonać! ERROR: "+er);
	}
	
	public void logError(String msg)
	{
		log.info(prefix+msg);
	}
	
	public String errors(String err)
	{
		switch(err)
		{
		case "notPlayer":
			return ChatColor.RED+"Musisz byc graczem!";
		case "notArg":
			return ChatColor.RED+"Brak takiej opcji!";
		case "notHavePerm":
			return ChatColor.RED+"Nie masz uprawnien!";
		default:
			return ChatColor.RED+"Blad!";
		}
	}
	
	public void okMsg(String msg)
	{
		player.sendMessage(ChatColor.GREEN+msg);
	}
	
	public void badMsg(String msg)
	{
		player.sendMessage(ChatColor.RED+msg);
	}
	
	public String colorize(String smt)
	{
		// Codes that share a prefix are replaced longest first, so %bl and %bu run before %b, and
		// %re runs before %r. Otherwise "%bu" would become BOLD followed by a literal u.
		smt = smt.replaceAll("%aq", ""+ChatColor.AQUA);
		smt = smt.replaceAll("%bl", ""+ChatColor.BLACK);
		smt = smt.replaceAll("%bu", ""+ChatColor.BLUE);
		smt = smt.replaceAll("%b", ""+ChatColor.BOLD);
		smt = smt.replaceAll("%daq", ""+ChatColor.DARK_AQUA);
		smt = smt.replaceAll("%dbu", ""+ChatColor.DARK_BLUE);
		smt = smt.replaceAll("%dga", ""+ChatColor.DARK_GRAY);
		smt = smt.replaceAll("%dgr", ""+ChatColor.DARK_GREEN);
		smt = smt.replaceAll("%dpu", ""+ChatColor.DARK_PURPLE);
		smt = smt.replaceAll("%dre", ""+ChatColor.DARK_RED);
		smt = smt.replaceAll("%go", ""+ChatColor.GOLD);
		smt = smt.replaceAll("%ga", ""+ChatColor.GRAY);
		smt = smt.replaceAll("%gr", ""+ChatColor.GREEN);
		smt = smt.replaceAll("%i", ""+ChatColor.ITALIC);
		smt = smt.replaceAll("%lpu", ""+ChatColor.LIGHT_PURPLE);
		smt = smt.replaceAll("%m", ""+ChatColor.MAGIC);
		smt = smt.replaceAll("%re", ""+ChatColor.RED);
		smt = smt.replaceAll("%r", ""+ChatColor.RESET);
		smt = smt.replaceAll("%s", ""+ChatColor.STRIKETHROUGH);
		smt = smt.replaceAll("%u", ""+ChatColor.UNDERLINE);
		smt = smt.replaceAll("%wh", ""+ChatColor.WHITE);
		smt = smt.replaceAll("%ye", ""+ChatColor.YELLOW);
		
		return smt;
	}
}
