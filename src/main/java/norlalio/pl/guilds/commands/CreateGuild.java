/*
 * Creates a guild from a tag of at most five characters and charges items listed in config.
 * guildCreate first gathers three facts over one connection: whether the tag is taken, whether the
 * player already has a guild row, and whether the inventory holds every required stack. It then
 * reports the first failure in this order: already in a guild, tag taken, items missing. On
 * success it inserts the guild, adds the player as 'adm' and empties the slots holding the cost.
 */
package norlalio.pl.guilds.commands;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CreateGuild extends Command {

	public CreateGuild(FileConfiguration cfg, Player player) {
		cmdClassCon(cfg, player);
	}

	public void guildCreate(String[] args) {
		if (args.length >= 2) {
			// length < 6 allows tags of 1 to 5 characters.
			if (args[1].length() < 6) {
				boolean exist = false;
				boolean inGuild = false;
				c = mysql.openConnection();
				mysql.createSta(this);
				try {
					PreparedStatement ps = this.c.prepareStatement("SELECT `name` FROM " + this.data.g + " WHERE `name`=?");
					ps.setString(1, args[1]);
					this.res = ps.executeQuery();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
				try {
					if (this.res.next()) {
						exist = true;
					}
				} catch (SQLException e) {
					this.data.error(3);
				}

				// Any row for this player, whatever the role, counts as already belonging to a
				// guild.
				mysql.select(this, "SELECT `guildName` FROM " + this.data.uIG + " WHERE `userName`='" + player.getName() + "'", 4);
				try {
					if (this.res.next()) {
						inGuild = true;
					}
				} catch (SQLException e) {
					this.data.error(5);
				}

				// Tworzenie zabranych itemków
				String items = this.cfg.getString("guildCost.items"); // Pobieranie itemków z config
				// guildCost.items is a comma list of id;amount pairs, so "5;2,7;10" gives two
				// stacks: 2 of id 5 and 10 of id 7. An entry without ';' or with non-numeric parts
				// throws here.
				String[] itemsArray = items.split(","); // Rozdzielenie przecinkiem
				ItemStack[] item = new ItemStack[itemsArray.length]; // deklaracja tabeli ItemStack z takim rozmiarem, jaki wynika z podzielonych itemów
				for (int i = 0; i < itemsArray.length; i++) { // Utworzenie itemków
					String[] itemAmount = itemsArray[i].split(";");
					int itemI = Integer.parseInt(itemAmount[0]);
					int amount = Integer.parseInt(itemAmount[1]);
					item[i] = new ItemStack(itemI, amount); // utworzenie itemka
				}

				boolean areItems = true;
				PlayerInventory pi = this.player.getInventory();
				// The check stops at the first required stack that pi.contains does not find.
				for (int i = 0; i < item.length; i++) {
					if (pi.contains(item[i]) == false) {
						areItems = false;
						break;
					}
				}

				if (inGuild == false) {
					if (exist == false) {
						if (areItems) {
							try {
								PreparedStatement insertGuild = this.c.prepareStatement("INSERT INTO " + this.data.g + " (`name`) VALUES (?)");
								insertGuild.setString(1, args[1]);
								insertGuild.executeUpdate();
								PreparedStatement insertUser = this.c.prepareStatement("INSERT INTO " + this.data.uIG + " (`guildName`, `userName`, `permInGuild`) "
										+ "VALUES (?, ?, 'adm')");
								insertUser.setString(1, args[1]);
								insertUser.setString(2, player.getName());
								insertUser.executeUpdate();

								ItemStack nothing = new ItemStack(0);
								for (int i = 0; i < itemsArray.length; i++) { // Zabrane
														// wszystkich
														// itemków tworzenia
									ItemStack itemToRemove = new ItemStack(item[i]);
									// first() returns the index of the first slot matching the
									// required stack. That slot is then replaced with the id-0
									// stack, which empties it.
									int index = pi.first(itemToRemove);
									pi.setItem(index, nothing);
								}
								this.data.okMsg("Gildia zostala stworzona!");
							} catch (SQLException e) {
								this.data.error(7);
							}
						} else {
							this.data.badMsg("Nie masz potrzebnych itemow!");
						}
					} else {
						this.data.badMsg("Gildia o takiej nazwie juz istnieje!");
					}
				} else {
					this.data.badMsg("Nalezysz juz do jednej gildii! Odejdz z niej, aby zalozyc wlasna!");
				}
				mysql.closeConnection();
			} else {
				this.data.badMsg("Skrot gildii jest za dlugi(max. 5 znakow)!");
			}
		} else {
			this.data.badMsg("Podaj skrot swojej gildii!");
		}
	}

}
