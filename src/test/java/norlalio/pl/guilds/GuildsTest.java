package norlalio.pl.guilds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The plugin on the stand-in server, against MariaDB from .ci/mariadb. */
class GuildsTest
{
	@TempDir
	File root;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final List<String> log = new ArrayList<>();
	private final Handler logHandler = new Handler()
	{
		public void publish(LogRecord record)
		{
			log.add(record.getMessage());
		}
		
		public void flush()
		{
		}
		
		public void close()
		{
		}
	};
	private Server server;
	
	@BeforeEach
	void dropTables() throws SQLException
	{
		query("DROP TABLE IF EXISTS PSCGuilds_guilds, PSCGuilds_usersInGuilds, PSCGuilds_guildsInv");
		Logger.getLogger("Minecraft").addHandler(logHandler);
	}
	
	@AfterEach
	void stop()
	{
		server.stop();
		Logger.getLogger("Minecraft").removeHandler(logHandler);
	}
	
	/** Starts the server; a config.yml given here stands in the data folder first. */
	private void start(String config) throws Exception
	{
		if (config != null)
		{
			File file = new File(root, "plugins/PSCGuilds/config.yml");
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
		}
		server = new Server(root, new PrintStream(out, true, "UTF-8"));
		server.loadPlugins();
	}
	
	/** Runs console lines and returns what they printed. */
	private String run(String... lines)
	{
		out.reset();
		for (String line : lines)
		{
			server.handle(line);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
	
	/** The rows a query gives, columns joined by ' ', rows by ", ". */
	private static String query(String sql) throws SQLException
	{
		try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3306/pscguilds", "pscguilds", "pscguilds"); Statement s = c.createStatement())
		{
			if (!s.execute(sql))
			{
				return "";
			}
			ResultSet res = s.getResultSet();
			List<String> rows = new ArrayList<>();
			while (res.next())
			{
				String row = res.getString(1);
				for (int i = 2; i <= res.getMetaData().getColumnCount(); i++)
				{
					row += " " + res.getString(i);
				}
				rows.add(row);
			}
			return String.join(", ", rows);
		}
	}
	
	/** Makes guild name with its admin, then has each other player invited and joining. */
	private void guild(String name, String admin, String... members)
	{
		run("give " + admin + " 264 5", admin + " /guild create " + name);
		for (String member : members)
		{
			join(name, admin, member);
		}
	}
	
	private String join(String guild, String admin, String member)
	{
		return run("give " + member + " 1 1", admin + " /guild inv " + member, member + " /guild join " + guild);
	}
	
	/** The guild's region in world "world" of WorldGuard's stand-in, or null. */
	private ProtectedRegion region(String guild)
	{
		WorldGuardPlugin wg = (WorldGuardPlugin) server.getPluginManager().getPlugin("WorldGuard");
		return wg.getRegionManager(server.getWorld("world")).getRegion(guild);
	}
	
	@Test
	void enableWritesConfigMakesTablesAndRunsGuild() throws Exception
	{
		start(null);
		assertTrue(new File(root, "plugins/PSCGuilds/config.yml").isFile());
		assertEquals("PSCGuilds_guilds, PSCGuilds_guildsInv, PSCGuilds_usersInGuilds", query("SHOW TABLES LIKE 'PSCGuilds%'"));
		String page = run("Ala /guild help 2");
		assertTrue(page.startsWith("[Ala] \u00a76/guild inv [gracz]\u00a7f"), page);
		assertEquals(5, page.split("\n").length);
	}
	
	@Test
	void baseTakesMembersAndRefusesOverlap() throws Exception
	{
		start(null);
		guild("TAG", "Ala", "Bob");
		assertTrue(run("Ala /guild base").contains("Baza zostala stworzona!"));
		assertTrue(region("TAG").getOwners().contains("Ala") && region("TAG").getMembers().contains("Bob"));
		assertTrue(run("Ala /guild base").contains("Twoja gildia ma juz wyznaczona baze!"));
		guild("XYZ", "Cid");
		String refused = "Baza twojej gildii nie moze nachodzic na inny obszar!";
		assertTrue(run("tp Cid 10 64 10", "Cid /guild base").contains(refused));
		assertTrue(run("tp Cid 40 64 0", "Cid /guild base").contains(refused));
		join("TAG", "Ala", "Dan");
		assertTrue(region("TAG").getMembers().contains("Dan"));
		assertTrue(run("tp Cid 80 64 0", "Cid /guild base").contains("Baza zostala stworzona!"));
	}
	
	@Test
	void notInGuildGetsMessages() throws Exception
	{
		start(null);
		assertTrue(run("Ala /guild leave").contains("Nie jestes czlonkiem zadnej gildii!"));
		assertTrue(run("Ala /guild sethome").contains("Nie jestes adminem zadnej gildii!"));
	}
}
