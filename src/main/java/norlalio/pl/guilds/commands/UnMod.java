/*
 * Removes moderator rank from a guild member on behalf of the player who is admin of a guild.
 * unMod finds the guild where the caller holds 'adm'. It checks that the named player holds 'mod'
 * in that same guild and, if so, sets their rank to 'cus'. Every user value is escaped before it
 * goes into a quoted SQL literal.
 */
package norlalio.pl.guilds.commands;

import java.sql.SQLException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class UnMod extends Command {
	
	public UnMod(FileConfiguration cfg, Player player) {
		cmdClassCon(cfg, player);
	}
	
	//sprawdz, czy gracz, ktoremu chcemy zabrac funkcje moderatora gildii, jest jej moderatorem (1)
	//jesli nim jest - zabierz mu funkcje moderatora gildii (2)
	public void unMod(String[] args) {
		// args[1] is the target's nick; with fewer than two arguments only the error message is
		// sent and no connection is opened.
		if (args.length >= 2) {
			c = mysql.openConnection();
			mysql.createSta(this);
			mysql.select(this, "SELECT `guildName` FROM " + data.uIG + " WHERE `username`='" + escapeSql(playerName) + "' AND `permInGuild`='adm'", 2);
			getGuildName(this, 3);
			// After getGuildName, an empty guildName is treated as the caller administering no
			// guild.
			if (guildName.length() > 0) {
				String toUnMod = args[1];
				boolean isModInGuild = false;
				
				// Restricting the check to the caller's guild means only moderators of that guild
				// can pass it.
				mysql.select(this, "SELECT `guildName` FROM " + data.uIG + " WHERE `permInGuild`='mod' AND `userName`='" + escapeSql(toUnMod) + "' AND `guildName`='" + escapeSql(guildName) + "'", 4);	//(1)
				try {
					if (res.next()) {
						isModInGuild = true;
					}
				} catch (SQLException e) {
					data.error(5);
				}
				
				if (isModInGuild) {		//(2)
					try {
						s.executeUpdate("UPDATE " + data.uIG + " SET `permInGuild`='cus' WHERE `userName`='" + escapeSql(toUnMod) + "'");
						// The success message is sent only if executeUpdate did not throw.
						data.okMsg(ChatColor.ITALIC + toUnMod + ChatColor.RESET + ChatColor.GREEN + " nie jest juz moderatorem gildii!");
					} catch (SQLException e) {
						data.error(6);
					}
				} else {
					data.badMsg("Podany gracz nie jest moderatorem w gildii!");
				}
			} else {
				data.badMsg("Nie jestes administratorem zadnej gildii!");
			}
			mysql.closeConnection();
		} else {
			data.badMsg("Podaj nick gracza, ktoremu chcesz odebrac funkcje moderatora!");
		}
	}
	
	//zabezpieczenie wartosci wstawianej do zapytania SQL w apostrofach
	private static String escapeSql(String value) {
		return value.replace("\\", "\\\\").replace("'", "''");
	}

}
