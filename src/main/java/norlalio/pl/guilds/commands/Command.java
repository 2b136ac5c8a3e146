/*
 * Base class for the guild commands. It holds the calling player, the config, a Data helper, a
 * ThisMySQL helper and the JDBC connection, statement and result set, which subclasses hand to
 * mysql by passing this. Subclass constructors call cmdClassCon first, since it creates the mysql
 * and data objects that every command uses.
 */
package norlalio.pl.guilds.commands;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.databases.ProtectionDatabaseException;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import norlalio.pl.guilds.Data;
import norlalio.pl.guilds.ThisMySQL;

public class Command {

	protected Player player;
	protected FileConfiguration cfg;
	public Data data;
	protected ThisMySQL mysql;
	public ResultSet res;
	public Statement s;
	public Connection c;
	protected String playerName;
	/**
	 * Starting at "" lets callers treat an empty name as no guild found.
	 */
	protected String guildName = "";

	protected void cmdClassCon(FileConfiguration config, Player commandPlayer) {
		this.res = null;
		this.s = null;
		this.c = null;
		this.cfg = config;
		this.player = commandPlayer;
		this.playerName = this.player.getName();
		this.mysql = new ThisMySQL(this.cfg);
		this.data = new Data(this.player);
	}

	protected void smtFromRegions(World world, String guildName, WorldGuardPlugin wg, String playerToSmt, String cas) {
		if (wg.getRegionManager(world).hasRegion(guildName)) {
			ProtectedRegion region = wg.getRegionManager(world).getRegion(guildName);
			DefaultDomain members = region.getMembers();
			// Any cas other than "rem" or "add" leaves the members unchanged, but the region is
			// still saved.
			if (cas.equalsIgnoreCase("rem"))
				members.removePlayer(playerToSmt);
			else if (cas.equalsIgnoreCase("add"))
				members.addPlayer(playerToSmt);

			region.setMembers(members);
			try {
				wg.getRegionManager(world).save();
			} catch (ProtectionDatabaseException e) {
				this.data.badMsg("Zmiana czlonkow bazy moze byc nietrwala!");
			}
		}
	}

	protected void getGuildName(Command klasa, int error) {
		try {
			// Only the first row is read; with no rows, guildName keeps its previous value. The
			// value comes from this.res, which is the same set as klasa.res in every call here,
			// since each one passes this.
			if (klasa.res.next()) {
				klasa.guildName = this.res.getString("guildName");
			}
		} catch (SQLException e) {
			this.data.error(error);
		}
	}

}
