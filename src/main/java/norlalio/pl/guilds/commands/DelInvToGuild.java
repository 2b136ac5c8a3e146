/*
 * Removes the data.gI row that ties a named player to the caller's guild; the messages call this
 * row an invitation. The caller needs an 'adm' or 'mod' row. The row is looked up first, so a
 * missing one gets its own message instead of a delete that changes nothing.
 */
package norlalio.pl.guilds.commands;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class DelInvToGuild extends Command {

	public DelInvToGuild(FileConfiguration cfg, Player player) {
		cmdClassCon(cfg, player);
	}

	public void delInv(String[] args) {
		if (args.length >= 2) {
			String invAboutPlayer = args[1];
			c = mysql.openConnection();
			mysql.createSta(this);
			mysql.select(
					this,
					"SELECT * FROM " + this.data.uIG + "  WHERE `userName`='" + this.playerName + "' AND (`permInGuild`='adm' OR `permInGuild`='mod')",
					2);
			getGuildName(this, 3);
			// An empty guildName means the caller holds neither role in any guild.
			if (this.guildName != null && this.guildName.length() > 0) {
				boolean isInv = false;
				try {
					PreparedStatement sel = this.c.prepareStatement("SELECT * FROM " + this.data.gI + " WHERE `userName`=? AND `guildName`=?");
					sel.setString(1, invAboutPlayer);
					sel.setString(2, this.guildName);
					this.res = sel.executeQuery();
				} catch (SQLException e) {
					this.data.error(4);
				}
				try {
					// One matching row is enough; the delete below removes every row for that
					// player and guild pair.
					if (res.next()) {
						isInv = true;
					}
				} catch (SQLException e) {
					this.data.error(5);
				}
				if (isInv) {
					try {
						PreparedStatement ps = this.c.prepareStatement("DELETE FROM " + this.data.gI + " WHERE `userName`=? AND `guildName`=?");
						ps.setString(1, invAboutPlayer);
						ps.setString(2, this.guildName);
						ps.executeUpdate();
						// The message is sent straight through player.sendMessage in green rather
						// than through data.
						this.player.sendMessage(ChatColor.GREEN + "Zaproszenie zostalo usuniete!");
					} catch (SQLException e) {
						this.data.error(6);
					}
				} else {
					this.data.badMsg("Zaproszenie dla tego gracza nie istnieje!");
				}
			} else {
				this.data.badMsg("Nie jestes adminem ani modem w zadnej gildii!");
			}
			mysql.closeConnection();
		} else {
			this.data.badMsg("Podaj nick gracza, ktorego zaproszenie chcesz usunac!");
		}
	}

}
