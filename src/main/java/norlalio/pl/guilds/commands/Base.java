/*
 * Turns the position of a guild's admin into a WorldGuard cuboid region named after the guild,
 * sized from the guildBase.weigh and guildBase.high config values. createBase finds the guild the
 * player administers and refuses if a region of that name already exists in the player's world. It
 * then probes build permission outward from the player's block. When every probe passes, it builds
 * the region with the admin as owner and the guild's 'mod' and 'cus' rows as members, then saves
 * it. The connection opened at the start is closed on every path.
 */
package norlalio.pl.guilds.commands;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.databases.ProtectionDatabaseException;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Base extends Command {

	public Base(FileConfiguration cfg, Player player) {
		cmdClassCon(cfg, player);
	}

	public void createBase() {
		c = mysql.openConnection();
		mysql.createSta(this);

		// Only a row where this player has permInGuild 'adm' gives a guild name, so players in
		// other roles never get past the check below.
		mysql.select(this, "SELECT * FROM " + data.uIG + " WHERE `permInGuild`='adm' AND `userName`='" + this.playerName + "'", 2);
		try {
			if (res.next()) {
				this.guildName = res.getString("guildName");
			}
		} catch (SQLException e) {
			data.error(3);
		}

		// guildName starts as "" in Command, so when no admin row is found everything is skipped
		// and only the connection is closed.
		if (this.guildName != null && this.guildName.length() > 0) {
			WorldGuardPlugin wg = (WorldGuardPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");
			World world = this.player.getWorld();
			boolean isRegion = wg.getRegionManager(world).hasRegion(this.guildName);
			if (isRegion == false) {
				int cfgH = this.cfg.getInt("guildBase.high");
				// Integer division: a weigh of 20 or 21 both give 10, so the region spans
				// x-10..x+10, which is 21 blocks centred on the player.
				int weighHalf = this.cfg.getInt("guildBase.weigh") / 2;
				int highHalf = 0;
				// A high of 0 means the full world height is used instead of a band around the
				// player; for a high of 7, highHalf is 3, giving y-3..y+3.
				if (cfgH != 0) {
					highHalf = this.cfg.getInt("guildBase.high") / 2;
				}

				// Only the blocks on the four horizontal axis arms and on the vertical line
				// through the player are probed, one direction at a time. The first block where
				// wg.canBuild is false clears canBuild, and the nested ifs then skip every
				// remaining direction.
				boolean canBuild = true;

				// Wschód
				for (int i = 1; i <= weighHalf; i++) {
					if (wg.canBuild(this.player, this.player.getLocation().getBlock().getRelative(i, 0, 0)) == false) {
						canBuild = false;
						break;
					}
				}

				if (canBuild) {
					// Zachód
					for (int i = 1; i <= weighHalf; i++) {
						if (wg.canBuild(this.player, this.player.getLocation().getBlock().getRelative(-i, 0, 0)) == false) {
							canBuild = false;
							break;
						}
					}

					if (canBuild) {
						// Południe
						for (int i = 1; i <= weighHalf; i++) {
							if (wg.canBuild(this.player, this.player.getLocation().getBlock().getRelative(0, 0, i)) == false) {
								canBuild = false;
								break;
							}
						}

						if (canBuild) {
							// Północ
							for (int i = 1; i <= weighHalf; i++) {
								if (wg.canBuild(this.player, this.player.getLocation().getBlock().getRelative(0, 0, -i)) == false) {
									canBuild = false;
									break;
								}
							}

							if (canBuild) {
								if (cfgH == 0) {
									// Reszta
									int playerY = this.player.getLocation().getBlockY();
									// Starting at the negative of the player's Y puts the first
									// probed block at absolute y 0, which matches the region's
									// bottom edge when high is 0.
									for (int i = -playerY; i <= world.getMaxHeight(); i++) { // Sprawdza od 0 do bezpiecznej
										// wysokości
										if (wg.canBuild(this.player, this.player.getLocation().getBlock().getRelative(0, i, 0)) == false) {
											canBuild = false;
											break;
										}
									}
								} else { // Sprawdza jeżeli high jest różne od 0
									// Góra
									for (int i = 1; i <= highHalf; i++) {
										if (wg.canBuild(this.player, this.player.getLocation().getBlock().getRelative(0, i, 0)) == false) {
											canBuild = false;
											break;
										}
									}

									if (canBuild) {
										// Dół
										for (int i = 1; i <= highHalf; i++) {
											if (wg.canBuild(this.player, this.player.getLocation().getBlock().getRelative(0, -i, 0)) == false) {
												canBuild = false;
												break;
											}
										}
									}
								}
							}
						}
					}
				}

				if (canBuild) {
					try {
						// This result set replaces the admin lookup in res and is walked below to
						// fill members. The admin's own row is 'adm', so the admin lands only in
						// owners.
						PreparedStatement ps = c.prepareStatement("SELECT * FROM " + data.uIG + " WHERE (`permInGuild`='mod' OR `permInGuild`='cus') AND `guildName`=?");
						ps.setString(1, this.guildName);
						res = ps.executeQuery();
					} catch (SQLException e) {
						data.error(4);
					}

					int x = this.player.getLocation().getBlockX();
					int y = this.player.getLocation().getBlockY();
					int z = this.player.getLocation().getBlockZ();
					BlockVector v1, v2;
					// With high 0 the cuboid runs from y 0 to world.getMaxHeight(); otherwise it
					// runs from y-highHalf to y+highHalf. x and z always span weighHalf on each
					// side.
					if (cfgH == 0) {
						v1 = new BlockVector(x - weighHalf, 0, z - weighHalf);
						v2 = new BlockVector(x + weighHalf, world.getMaxHeight(), z + weighHalf);
					} else {
						v1 = new BlockVector(x - weighHalf, y - highHalf, z - weighHalf);
						v2 = new BlockVector(x + weighHalf, y + highHalf, z + weighHalf);
					}

					ProtectedCuboidRegion region = new ProtectedCuboidRegion(this.guildName, v1, v2);
					DefaultDomain owners = new DefaultDomain(); // Utworzenie listy ownerów
					DefaultDomain members = new DefaultDomain(); // Utworzenie listy memberów
					owners.addPlayer(this.playerName); // Dodaje gracza do ownerów
					try {
						while (res.next()) {
							members.addPlayer(res.getString("userName")); // Dodaje wszystkich mems + mod do membersów
						}
					} catch (SQLException e) {
						data.error(5);
					}

					// Przywileje
					region.setOwners(owners);
					region.setMembers(members);

					region.setFlag(DefaultFlag.CHEST_ACCESS, StateFlag.State.ALLOW);
					region.setFlag(DefaultFlag.USE, StateFlag.State.DENY);

					wg.getRegionManager(world).addRegion(region);
					try {
						wg.getRegionManager(world).save();
					} catch (ProtectionDatabaseException e) {
						// If saving fails, the region stays in the manager, so the player gets
						// this warning followed by the success message.
						data.badMsg("Region zostal utworzony, jednak moze byc nietrwaly!");
					}
					data.okMsg("Baza zostala stworzona!");
				} else {
					data.badMsg("Baza twojej gildii nie moze nachodzic na inny obszar!");
				}
			} else {
				data.badMsg("Twoja gildia ma juz wyznaczona baze!");
			}

		}
		mysql.closeConnection();
	}

}
