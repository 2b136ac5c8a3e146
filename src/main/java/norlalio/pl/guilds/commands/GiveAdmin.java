/*
 * Hands the guild's 'adm' role from the caller to another member. After confirming that the caller
 * is admin and that the target has a row in the same guild, it sets the caller's permInGuild to
 * 'cus' and then the target's to 'adm'.
 */
package norlalio.pl.guilds.commands;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class GiveAdmin extends Command {

	public GiveAdmin(FileConfiguration cfg, Player player) {
		cmdClassCon(cfg, player);
	}

	public void giveAdmin(String[] args) {
		if (args.length >= 2) {
			boolean isInGuild = false;
			c = mysql.openConnection();
			mysql.createSta(this);
			mysql.select(this, "SELECT `guildName` FROM " + this.data.uIG + " WHERE `username`='" + this.playerName + "' AND `permInGuild`='adm'", 2);
			getGuildName(this, 3);
			if (this.guildName != null && this.guildName.length() > 0) {
				String futureAdmin = args[1];
				try {
					// Matching on both name and guild means a player from another guild is
					// refused.
					PreparedStatement sel = this.c.prepareStatement("SELECT `guildName` FROM " + this.data.uIG + " WHERE `userName`=? AND `guildName`=?");
					sel.setString(1, futureAdmin);
					sel.setString(2, this.guildName);
					this.res = sel.executeQuery();
				} catch (SQLException e) {
					this.data.error(4);
				}
				try {
					if (this.res.next()) {
						isInGuild = true;
					}
				} catch (SQLException e) {
					this.data.error(5);
				}

				if (isInGuild) {
					try {
						// The demotion runs first, so naming yourself gives 'cus' and then 'adm'
						// again, leaving nothing changed. If the second update fails after the
						// first succeeded, the guild has no 'adm' row and code 6 is reported. Both
						// updates match by userName alone.
						this.s.executeUpdate("UPDATE " + this.data.uIG + " SET `permInGuild`='cus' WHERE `userName`='" + this.playerName + "'");
						PreparedStatement ps = this.c.prepareStatement("UPDATE " + this.data.uIG + " SET `permInGuild`='adm' WHERE `userName`=?");
						ps.setString(1, futureAdmin);
						ps.executeUpdate();
						this.data.okMsg(ChatColor.ITALIC + futureAdmin + ChatColor.RESET + ChatColor.GREEN + " stal sie nowym adminem gildii!");
					} catch (SQLException e) {
						this.data.error(6);
					}
				} else {
					this.data.badMsg("Podany gracz nie jest w twojej gildii!");
				}
			} else {
				this.data.badMsg("Nie jestes administratorem zadnej gildii!");
			}
			mysql.closeConnection();
		} else {
			this.data.badMsg("Podaj nick gracza, ktoremu chcesz oddac funkcje administratora!");
		}
	}

}
