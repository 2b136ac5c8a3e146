/*
 * Prefixes chat messages with the sender's guild name. For each chat event it looks the player up
 * in the users-in-guilds table over a newly opened connection. When a row is found, it rewrites
 * the event's format so the bold guild name comes before the display name.
 */
package norlalio.pl.guilds;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class MyListener implements Listener
{
	ThisMySQL mysql;
	Data data;
	FileConfiguration cfg;
	private ResultSet res;
	private PreparedStatement s;
	private Connection c;
	
	public MyListener(FileConfiguration cfg)
	{
		this.cfg = cfg;
		res = null;
		s = null;
		c = null;
		
		mysql = new ThisMySQL(cfg);
		data = new Data(null);
	}
	
	@EventHandler
	public synchronized void playerMsgOnChat(AsyncPlayerChatEvent event)
	{
		Player player = event.getPlayer();
		// Set before any query so that data.error reports to the player who is chatting.
		data.player = player;
		String playerName = player.getName();
		String guildName = "";
		String format = "";
		
		c = mysql.openConnection();
		
		try
		{
			s = c.prepareStatement("SELECT `guildName` FROM `PSCGuilds_usersInGuilds` WHERE `userName`=?");
		}
		catch (SQLException e)
		{
			data.error(1);
		}
		
		try
		{
			s.setString(1, playerName);
			res = s.executeQuery();
		}
		catch (SQLException e)
		{
			data.error(2);
		}
		try
		{
			if (res != null && res.next())
			{
				guildName = res.getString("guildName");
			}
		}
		catch (SQLException e)
		{
			data.error(3);
		}
		
		// Players with no guild row keep the server's default chat format.
		if(guildName.length()>0)
		{
			// the chat format is a format string: %1$s is the display name, %2$s the message
			format = ChatColor.BOLD+guildName.replace("%", "%%")+" "+ChatColor.RESET+"%1$s %2$s";
			event.setFormat(format);
		}
		
		mysql.closeConnection();
	}
}
