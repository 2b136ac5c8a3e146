/*
 * Replaces the description of the guild the caller administers with the words given after the
 * command name, looking the guild up through the caller's 'adm' row.
 */
package norlalio.pl.guilds.commands;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ChangeDesc extends Command {

	public ChangeDesc(FileConfiguration cfg, Player player) {
		cmdClassCon(cfg, player);
	}

	public void changeDesc(String[] args) {
		if (args.length >= 2) {
			String desc = "";
			// Each word gets a trailing space, so args {"opis","Ala","ma"} give "Ala ma ", and the
			// final space is stored as well.
			for (int i = 1, l = args.length; i < l; i++) {
				desc += args[i] + " ";
			}
			c = mysql.openConnection();
			mysql.createSta(this);
			mysql.select(this, "SELECT * FROM " + data.uIG + " WHERE userName='" + this.playerName + "' AND `permInGuild`='adm'", 2);
			// Reads the first row of res into guildName; with no admin row it stays "" and the
			// else branch reports it.
			getGuildName(this, 3);
			if (this.guildName != null && this.guildName.length() > 0) {
				try {
					PreparedStatement ps = c.prepareStatement("UPDATE " + data.g + " SET `desc`=? WHERE `name`=?");
					ps.setString(1, desc);
					ps.setString(2, this.guildName);
					ps.executeUpdate();
					data.okMsg("Opis gildii zostal zmieniony!");
				} catch (SQLException e) {
					data.error(4);
				}
			} else {
				data.badMsg("Nie jestes adminem zadnej gildii!");
			}
			mysql.closeConnection();
		} else {
			data.badMsg("Podaj opis gildii!");
		}
	}

}
