/*
 * Shows a guild's name, description, admin, moderators and members to the player who asked. The
 * constructor passes config and player to the inherited setup, then showInfo opens a connection
 * and queries the guild row. Only if that row exists does it run three rank queries, each read
 * through the shared res field before the next select replaces it. Names are escaped before going
 * inside quoted SQL literals, and once opened the connection is closed in both the found and
 * not-found branches.
 */
package norlalio.pl.guilds.commands;

import java.sql.SQLException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ShowInfo extends Command {

	public ShowInfo(FileConfiguration cfg, Player player) {
		cmdClassCon(cfg, player);
	}
	
	//ustawiamy guildName jako args[1]
	//sprawdz, czy istnieje gildia (1)
	//jesli jest gildia (1t), to pobieramy jej pewne informacje (2)
	public void showInfo(String args[]) {		
		if (args.length >= 2) {
			boolean guildIs = false;
			guildName = args[1];
			String safeGuildName = escapeSql(guildName);
			
			String desc = null;
			String admin = null;
			String[] mods = new String[0];
			String[] cust = new String[0];
			
			c = mysql.openConnection();
			mysql.createSta(this);
			
			// The guild counts as existing only if this query returns a row, and its description
			// is kept for output.
			mysql.select(this, "SELECT `desc` FROM " + data.g + " WHERE `name`='" + safeGuildName + "'", 2);	//(1)
			try {
				if (res.next()) {
					guildIs = true;
					desc = res.getString("desc");
				}
			} catch (SQLException e) {
				data.error(3);
			}
			if (guildIs) {
				
				mysql.select(this, "SELECT `userName` FROM " + data.uIG + " WHERE `permInGuild`='adm' AND `guildName`='" + safeGuildName + "'", 3);		//(2). 3
				try {
					if (res.next()) {
						admin = res.getString("userName");
					}
				} catch (SQLException e) {
					data.error(4);
				}
				
				// Rows are read in two passes: the first counts them to size the array,
				// beforeFirst rewinds, and the second fills it; for example, 3 moderator rows give
				// l = 3 and fill mods[0] to mods[2].
				mysql.select(this, "SELECT `userName` FROM " + data.uIG + " WHERE `permInGuild`='mod' AND `guildName`='" + safeGuildName + "'", 5);		//(2). 5
				int l = 0;
				try {
					while (res.next()) {
						l++;
					}
					mods = new String[l];
					int i = 0;
					res.beforeFirst();
					while (res.next()) {
						mods[i] = res.getString("userName");
						i++;
					}
				} catch (SQLException e) {
					data.error(6);
				}
				
				// Same count, rewind and fill pattern as for moderators, here for rank 'cus'.
				mysql.select(this, "SELECT `userName` FROM " + data.uIG + " WHERE `permInGuild`='cus' AND `guildName`='" + safeGuildName + "'", 7);		//(2). 7
				int l1 = 0;
				try {
					while (res.next()) {
						l1++;
					}
					cust = new String[l1];
					int i = 0;
					res.beforeFirst();
					while (res.next()) {
						cust[i] = res.getString("userName");
						i++;
					}
				} catch (SQLException e) {
					data.error(8);
				}

				// Nothing about the guild is printed unless an admin row was found; the
				// description line is also skipped when desc is null.
				if (admin != null) {
					int modsLength = mods.length;
					String allMods = "";
					int custLength = cust.length;
					String allCust = "";
					
					player.sendMessage(ChatColor.BOLD + "Nazwa: " + ChatColor.RESET + guildName);
					if (desc != null) {
						player.sendMessage(ChatColor.BOLD + "Opis: " + ChatColor.RESET + desc);
					}
					player.sendMessage(ChatColor.BOLD + "Admin: " + ChatColor.RESET + admin);
					
					// Joins names with ", " but adds no separator after the last, so ["a", "b"]
					// becomes "a, b".
					for (int i = 0; i < modsLength; i++) {
						if (i == modsLength - 1) {
							allMods += mods[i];
						} else {
							allMods += mods[i] + ", ";
						}
					}
					for (int i = 0; i < custLength; i++) {
						if (i == custLength - 1) {
							allCust += cust[i];
						} else {
							allCust += cust[i] + ", ";
						}
					}
					
					// An empty rank list prints no heading at all rather than a bare label.
					if (mods.length != 0) {
						player.sendMessage(ChatColor.BOLD + "Moderatorzy: " + ChatColor.RESET + allMods);
					}
					if (cust.length != 0) {
						player.sendMessage(ChatColor.BOLD + "Czlonkowie: " + ChatColor.RESET + allCust);
					}
				}
			} else {
				data.badMsg("Nie ma takiej gildii!");
			}
			mysql.closeConnection();
		} else {
			data.badMsg("Podaj nazwe gildii, aby pozanc informacje o niej!");
		}
		
	}
	
	//zabezpieczenie wartosci wstawianej do zapytania SQL w apostrofach
	private static String escapeSql(String value) {
		// Doubles backslashes and single quotes so the value stays inside its quoted literal,
		// turning a\b'c into a\\b''c.
		return value.replace("\\", "\\\\").replace("'", "''");
	}
}
