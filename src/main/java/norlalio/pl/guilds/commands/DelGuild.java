/*
 * Deletes the guild the caller administers: its WorldGuard region in every world, then its rows in
 * the data.g, data.uIG and data.gI tables. Regions are removed before the SQL deletes, so an
 * SQLException there leaves the rows in place while the regions are already gone.
 */
package norlalio.pl.guilds.commands;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.databases.ProtectionDatabaseException;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class DelGuild extends Command {

	public DelGuild(FileConfiguration cfg, Player player) {
		cmdClassCon(cfg, player);
	}

	public void guildDel() {
		c = mysql.openConnection();
		mysql.createSta(this);
		mysql.select(this, "SELECT `guildName` FROM " + this.data.uIG + "  WHERE `userName`='" + this.playerName + "' AND `permInGuild`='adm'", 2);
		getGuildName(this, 3);
		if (this.guildName != null && this.guildName.length() > 0) {
			try {
				// Skasowanie baz
				WorldGuardPlugin wg = (WorldGuardPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");
				// Every world is visited because Base creates the region in whatever world the
				// admin stood in. A save failure in one world only warns, and the loop moves on.
				for (World world : Bukkit.getServer().getWorlds()) {
					wg.getRegionManager(world).removeRegion(this.guildName);
					try {
						wg.getRegionManager(world).save();
					} catch (ProtectionDatabaseException e) {
						this.data.badMsg("Usuniecie bazy moze byc nietrwale!");
					}
				}

				PreparedStatement delGuild = this.c.prepareStatement("DELETE FROM " + this.data.g + "  WHERE `name`=?");
				delGuild.setString(1, this.guildName);
				delGuild.executeUpdate();
				PreparedStatement delUsers = this.c.prepareStatement("DELETE FROM " + this.data.uIG + " WHERE `guildName`=?");
				delUsers.setString(1, this.guildName);
				delUsers.executeUpdate();
				PreparedStatement delInvs = this.c.prepareStatement("DELETE FROM " + this.data.gI + " WHERE `guildName`=?");
				delInvs.setString(1, this.guildName);
				delInvs.executeUpdate();

				// ITALIC then RESET and GREEN makes only the guild name italic and returns the
				// rest of the text to green.
				this.data.okMsg("Gildia " + ChatColor.ITALIC + this.guildName + ChatColor.RESET + ChatColor.GREEN + " zostala usunieta!");
			} catch (SQLException e) {
				this.data.error(4);
			}
		} else {
			this.data.badMsg("Nie jestes adminem w zadnej gildii!");
		}
		mysql.closeConnection();
	}

}
