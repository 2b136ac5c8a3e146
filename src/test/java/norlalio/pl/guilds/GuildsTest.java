/*
 * Runs the guild plugin end to end. Each test starts a server on a temporary folder, feeds it
 * console lines as players, and checks what was printed and the rows in a MariaDB database on
 * localhost. All tests share that database, so dropTables empties it before each test and the
 * plugin recreates its tables on enable. run sends the lines and then the scheduler's pending
 * tasks, all on the test thread; the server treats that thread as its main thread because it is
 * built there. guild and join build guilds through the same commands a player would type, and
 * region reads the WorldGuard region that results.
 */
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
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The plugin on the stand-in server, against MariaDB from .ci/mariadb. */
class GuildsTest
{
	/**
	 * A fresh folder for each test, used as the server root; the plugin's data folder becomes
	 * plugins/PSCGuilds under it.
	 */
	@TempDir
	File root;
	/**
	 * Collects every line the server prints: player messages start with "[Name]" and console
	 * messages with "[console]". run empties it after each call.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Messages logged to the "Minecraft" logger, which is also the one Server.getLogger returns;
	 * the enable and disable tests read it.
	 */
	private final List<String> log = new ArrayList<>();
	/**
	 * Logger.getLogger returns the same named logger for the whole JVM, so the handler must be
	 * removed after each test or records would pile up across tests.
	 */
	private final Logger minecraft = Logger.getLogger("Minecraft");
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
		// Removes the plugin's three tables so each test starts with an empty database; the plugin
		// must create them again when it is enabled.
		query("DROP TABLE IF EXISTS PSCGuilds_guilds, PSCGuilds_usersInGuilds, PSCGuilds_guildsInv");
		minecraft.addHandler(logHandler);
	}
	
	@AfterEach
	void stop()
	{
		// Disables the plugins so the next test's server starts from a clean state.
		server.stop();
		minecraft.removeHandler(logHandler);
	}
	
	/** Starts the server; a config.yml given here stands in the data folder first. */
	private void start(String config) throws Exception
	{
		// With null the data folder stays empty and the plugin writes its own config.yml, as
		// enableWritesConfigMakesTablesAndRunsGuild checks.
		if (config != null)
		{
			File file = new File(root, "plugins/PSCGuilds/config.yml");
			file.getParentFile().mkdirs();
			// The file has to exist before loadPlugins, because the plugin reads it when it is
			// enabled.
			Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
		}
		// Autoflush makes each println reach out at once. The constructor also registers this
		// server as Bukkit's static server.
		server = new Server(root, new PrintStream(out, true, "UTF-8"));
		server.loadPlugins();
	}
	
	/** Runs console lines, then the tasks handed to the main thread, and returns what was printed since the last call. */
	private String run(String... lines)
	{
		for (String line : lines)
		{
			server.handle(line);
		}
		// Tasks the plugin hands to the scheduler only run here, so their output lands in the same
		// return value as the lines that caused them.
		server.getScheduler().runPending();
		String printed = new String(out.toByteArray(), StandardCharsets.UTF_8);
		// Resetting after the read makes each call return only its own output.
		out.reset();
		return printed;
	}
	
	/** The rows a query gives, columns joined by ' ', rows by ", ". */
	private static String query(String sql) throws SQLException
	{
		// Each call opens its own connection and closes it, so a dropped table is seen at once by
		// the plugin's next query.
		try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3306/pscguilds", "pscguilds", "pscguilds"); Statement s = c.createStatement())
		{
			// execute gives false for statements without a result set, such as DROP, which then
			// yield "". A SELECT on an empty table also yields "", because joining an empty list
			// gives "".
			if (!s.execute(sql))
			{
				return "";
			}
			ResultSet res = s.getResultSet();
			List<String> rows = new ArrayList<>();
			while (res.next())
			{
				// Example: the columns guildName, userName and permInGuild give the row "TAG Ala
				// adm", and two rows become "TAG Ala adm, TAG Bob cus". An SQL NULL shows as
				// "null".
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
		// Five of item 264 cover the create cost under the default config;
		// createMakesGuildAndTakesCost shows the plugin takes them.
		run("give " + admin + " 264 5", admin + " /guild create " + name);
		for (String member : members)
		{
			join(name, admin, member);
		}
	}
	
	private void join(String guild, String admin, String member)
	{
		run("give " + member + " 1 1", admin + " /guild inv " + member, member + " /guild join " + guild);
	}
	
	/** The guild's region in world "world" of WorldGuard's stand-in, or null. */
	private ProtectedRegion region(String guild)
	{
		// loadPlugins enables WorldGuard under this name before the guild plugin.
		WorldGuardPlugin wg = (WorldGuardPlugin) server.getPluginManager().getPlugin("WorldGuard");
		return wg.getRegionManager(server.getWorld("world")).getRegion(guild);
	}
	
	@Test
	void enableWritesConfigMakesTablesAndRunsGuild() throws Exception
	{
		start(null);
		assertTrue(new File(root, "plugins/PSCGuilds/config.yml").isFile());
		// All three tables exist again after dropTables removed them, so enabling the plugin
		// recreated them.
		assertEquals("PSCGuilds_guilds, PSCGuilds_guildsInv, PSCGuilds_usersInGuilds", query("SHOW TABLES LIKE 'PSCGuilds%'"));
		String page = run("Ala /guild help 2");
		assertTrue(page.startsWith("[Ala] \u00a76/guild inv [gracz]\u00a7f"), page);
		// Page 2 of the help has five lines.
		assertEquals(5, page.split("\n").length);
	}
	
	@Test
	void baseTakesMembersAndRefusesOverlap() throws Exception
	{
		start(null);
		guild("TAG", "Ala", "Bob");
		assertTrue(run("Ala /guild base").contains("Baza zostala stworzona!"));
		// Region owners and members are matched without regard to case.
		assertTrue(region("TAG").getOwners().contains("Ala") && region("TAG").getMembers().contains("Bob"));
		assertEquals(StateFlag.State.ALLOW, region("TAG").getFlag(DefaultFlag.CHEST_ACCESS));
		assertEquals(StateFlag.State.DENY, region("TAG").getFlag(DefaultFlag.USE));
		assertTrue(run("Ala /guild base").contains("Twoja gildia ma juz wyznaczona baze!"));
		guild("XYZ", "Cid");
		String refused = "Baza twojej gildii nie moze nachodzic na inny obszar!";
		// Ala made TAG's base while standing at the default spawn, 0.5 64 0.5. A base made from x
		// 10 z 10 or from x 40 z 0 still overlaps it, and one from x 80 z 0 does not.
		assertTrue(run("tp Cid 10 64 10", "Cid /guild base").contains(refused));
		assertTrue(run("tp Cid 40 64 0", "Cid /guild base").contains(refused));
		join("TAG", "Ala", "Dan");
		// A player who joins after the base exists is added to the region's members.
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
	
	@Test
	void enableWithoutDatabaseDisablesItself() throws Exception
	{
		// Nothing listens on port 1, so the database connection fails on enable.
		start("mysql:\n  port: 1\n");
		assertTrue(log.contains("[PSCGuilds] Brak polaczenia z baza danych! Plugin zostaje wylaczony."), log.toString());
		assertTrue(log.get(log.size() - 1).endsWith("Wylaczone!"));
		// The server answers "Unknown command" because the command's plugin is no longer enabled.
		assertTrue(run("Ala /guild").contains("Unknown command"));
	}
	
	@Test
	void helpShowsHintAndPages() throws Exception
	{
		start(null);
		assertEquals("[Ala] /guild help - aby zobaczyc pomoc\n", run("Ala /guild"));
		assertTrue(run("Ala /guild help").startsWith("[Ala] \u00a76/guild help [1-4]\u00a7f - pomoc\n"));
		assertEquals(4, run("Ala /guild help 4").split("\n").length);
	}
	
	@Test
	void dispatcherRefusesConsoleUnknownOptionAndMissingPermission() throws Exception
	{
		start(null);
		// A line that begins with "/" is sent by the console, which the plugin refuses.
		assertEquals("[console] \u00a7cMusisz byc graczem!\n", run("/guild list"));
		assertEquals("[Ala] \u00a7cBrak takiej opcji!\n", run("Ala /guild foo"));
		// After deop the plugin's own permission check refuses the player.
		assertEquals("[Ala] \u00a7cNie masz uprawnien!\n", run("deop Ala", "Ala /guild list"));
	}
	
	@Test
	void createMakesGuildAndTakesCost() throws Exception
	{
		start(null);
		assertTrue(run("give Ala 264 5", "Ala /guild create TAG").contains("Gildia zostala stworzona!"));
		assertEquals("TAG", query("SELECT name FROM PSCGuilds_guilds"));
		assertEquals("TAG Ala adm", query("SELECT guildName, userName, permInGuild FROM PSCGuilds_usersInGuilds"));
		assertFalse(server.getPlayer("Ala").getInventory().contains(new ItemStack(264, 5)));
	}
	
	@Test
	void createRefusesLongTagMissingCostSecondGuildAndTakenName() throws Exception
	{
		start(null);
		assertTrue(run("give Ala 264 5", "Ala /guild create TOLONG").contains("Skrot gildii jest za dlugi"));
		assertTrue(run("Bob /guild create TAG").contains("Nie masz potrzebnych itemow!"));
		run("Ala /guild create TAG");
		// Ala has fresh items here, so the refusal comes from already being in a guild, not from
		// the cost.
		assertTrue(run("give Ala 264 5", "Ala /guild create ABC").contains("Nalezysz juz do jednej gildii!"));
		assertTrue(run("give Bob 264 5", "Bob /guild create TAG").contains("Gildia o takiej nazwie juz istnieje!"));
		assertEquals("TAG", query("SELECT name FROM PSCGuilds_guilds"));
	}
	
	@Test
	void delRemovesGuildMembersInvitationsAndBase() throws Exception
	{
		start(null);
		guild("TAG", "Ala", "Bob");
		// An open invitation and a base are added so that del has to remove both.
		run("give Cid 1 1", "Ala /guild inv Cid", "Ala /guild base");
		assertTrue(run("Bob /guild del").contains("Nie jestes adminem w zadnej gildii!"));
		assertTrue(run("Ala /guild del").contains("zostala usunieta!"));
		// UNION ALL over all three tables gives "" only when every table is empty.
		assertEquals("", query("SELECT name FROM PSCGuilds_guilds UNION ALL SELECT userName FROM PSCGuilds_usersInGuilds UNION ALL SELECT userName FROM PSCGuilds_guildsInv"));
		assertEquals(null, region("TAG"));
	}
	
	@Test
	void listNamesEveryGuild() throws Exception
	{
		start(null);
		guild("TAG", "Ala");
		guild("XYZ", "Bob");
		assertEquals("[Cid] \u00a7lLista gildii:\n[Cid] 1. TAG\n[Cid] 2. XYZ\n", run("Cid /guild list"));
	}
	
	@Test
	void infoShowsAdminModsAndMembers() throws Exception
	{
		start(null);
		// Bob becomes mod on the next line, and Cid and Dan stay plain members, which info lists
		// on separate lines.
		guild("TAG", "Ala", "Bob", "Cid", "Dan");
		run("Ala /guild mod Bob");
		assertEquals("[Eve] \u00a7lNazwa: \u00a7rTAG\n[Eve] \u00a7lAdmin: \u00a7rAla\n[Eve] \u00a7lModeratorzy: \u00a7rBob\n"
				+ "[Eve] \u00a7lCzlonkowie: \u00a7rCid, Dan\n", run("Eve /guild info TAG"));
		assertTrue(run("Eve /guild info ABC").contains("Nie ma takiej gildii!"));
	}
	
	@Test
	void descIsShownByInfo() throws Exception
	{
		start(null);
		guild("TAG", "Ala", "Bob");
		assertTrue(run("Bob /guild desc Zla gildia").contains("Nie jestes adminem zadnej gildii!"));
		assertTrue(run("Ala /guild desc Najlepsza gildia").contains("Opis gildii zostal zmieniony!"));
		assertTrue(run("Bob /guild info TAG").contains("[Bob] \u00a7lOpis: \u00a7rNajlepsza gildia\n"));
	}
	
	@Test
	void invSavesInvitation() throws Exception
	{
		start(null);
		guild("TAG", "Ala");
		assertTrue(run("give Bob 1 1", "Ala /guild inv Bob").contains("Gracz Bob zostal zaproszony do gildii!"));
		assertEquals("TAG Bob", query("SELECT guildName, userName FROM PSCGuilds_guildsInv"));
	}
	
	@Test
	void invRefusesOfflineInvitedMemberAndFullGuild() throws Exception
	{
		// With max 2, TAG is full once Ala and Bob are in it.
		start("guildInv:\n  max: 2\n  maxUp: 20\n");
		guild("TAG", "Ala", "Bob");
		assertTrue(run("Ala /guild inv Cid").contains("Nie ma takiego gracza!"));
		assertTrue(run("give Cid 1 1", "Ala /guild inv Cid").contains("zostal zaproszony"));
		assertTrue(run("Ala /guild inv Cid").contains("Gracz zostal juz zaproszony do tej gildii!"));
		assertTrue(run("Ala /guild inv Bob").contains("Gracz jest juz czlonkiem tej gildii!"));
		run("Ala /guild mod Bob", "deop Ala", "give Dan 1 1");
		// A mod inviting into the full guild is refused.
		assertTrue(run("Bob /guild inv Dan").contains("Do gildii nie moze zostac przyjetych wiecej osob!"));
	}
	
	@Test
	void invsListsInvitedPlayers() throws Exception
	{
		start(null);
		guild("TAG", "Ala");
		run("give Bob 1 1", "Ala /guild inv Bob");
		assertEquals("[Ala] \u00a7lLista zaproszonych graczy:\n[Ala] 1. Bob\n", run("Ala /guild invs"));
	}
	
	@Test
	void myinvsListsInvitingGuilds() throws Exception
	{
		start(null);
		guild("TAG", "Ala");
		guild("XYZ", "Cid");
		run("give Bob 1 1", "Ala /guild inv Bob", "Cid /guild inv Bob");
		assertEquals("[Bob] \u00a7lLista gildii, ktore cie zaprosily:\n[Bob] 1. TAG\n[Bob] 2. XYZ\n", run("Bob /guild myinvs"));
	}
	
	@Test
	void deinvDeletesInvitation() throws Exception
	{
		start(null);
		guild("TAG", "Ala");
		run("give Bob 1 1", "Ala /guild inv Bob");
		assertTrue(run("Ala /guild deinv Bob").contains("Zaproszenie zostalo usuniete!"));
		assertEquals("", query("SELECT * FROM PSCGuilds_guildsInv"));
		assertTrue(run("Ala /guild deinv Bob").contains("Zaproszenie dla tego gracza nie istnieje!"));
	}
	
	@Test
	void joinMakesMember() throws Exception
	{
		start(null);
		guild("TAG", "Ala", "Bob");
		assertEquals("TAG Ala adm, TAG Bob cus", query("SELECT guildName, userName, permInGuild FROM PSCGuilds_usersInGuilds"));
	}
	
	@Test
	void joinNeedsInvitationAndDropsTheOthers() throws Exception
	{
		start(null);
		guild("TAG", "Ala");
		guild("XYZ", "Cid");
		assertTrue(run("Bob /guild join TAG").contains("Nie ma zaproszenia od gildii"));
		// Joining one guild removes every other pending invitation of that player.
		run("Ala /guild inv Bob", "Cid /guild inv Bob", "Bob /guild join TAG");
		assertEquals("", query("SELECT * FROM PSCGuilds_guildsInv"));
		// A new invitation from XYZ cannot take Bob out of TAG.
		assertTrue(run("Cid /guild inv Bob", "Bob /guild join XYZ").contains("Nalezysz juz do jednej gildii!"));
		assertEquals("TAG", query("SELECT guildName FROM PSCGuilds_usersInGuilds WHERE userName='Bob'"));
	}
	
	@Test
	void leaveDropsMemberButNotAdmin() throws Exception
	{
		start(null);
		guild("TAG", "Ala", "Bob");
		run("Ala /guild base");
		assertTrue(run("Bob /guild leave").contains("Odszedles z gildii."));
		assertFalse(region("TAG").getMembers().contains("Bob"));
		assertTrue(run("Ala /guild leave").contains("Nie mozesz odejsc z gildii!"));
		assertEquals("Ala", query("SELECT userName FROM PSCGuilds_usersInGuilds"));
	}
	
	@Test
	void kickDropsMember() throws Exception
	{
		start(null);
		guild("TAG", "Ala", "Bob");
		run("Ala /guild base");
		assertTrue(run("Ala /guild kick Bob").contains("Gracz zostal wyrzucony z gildii!"));
		assertFalse(region("TAG").getMembers().contains("Bob"));
		assertEquals("Ala", query("SELECT userName FROM PSCGuilds_usersInGuilds"));
	}
	
	@Test
	void kickRefusesModsAdminSelfAndStrangers() throws Exception
	{
		start(null);
		guild("TAG", "Ala", "Bob", "Cid", "Dan");
		run("Ala /guild mod Bob", "Ala /guild mod Cid");
		assertTrue(run("Bob /guild kick Cid").contains("Nie mozesz wyrzucic z gildii innego moda lub admina!"));
		assertTrue(run("Bob /guild kick Ala").contains("Nie mozesz wyrzucic z gildii innego moda lub admina!"));
		assertTrue(run("Bob /guild kick Bob").contains("Nie mozesz wyrzucic siebie z gildii!"));
		assertTrue(run("Ala /guild kick Ala").contains("Nie mozesz wyrzucic siebie z gildii!"));
		assertTrue(run("Ala /guild kick Eve").contains("Nie ma takiego gracza w gildii!"));
		assertTrue(run("Bob /guild kick Dan").contains("Gracz zostal wyrzucony z gildii!"));
	}
	
	@Test
	void adminPassesAdminAndOldAdminBecomesMember() throws Exception
	{
		start(null);
		guild("TAG", "Ala", "Bob");
		assertTrue(run("Ala /guild admin Bob").contains("stal sie nowym adminem gildii!"));
		assertEquals("Ala cus, Bob adm", query("SELECT userName, permInGuild FROM PSCGuilds_usersInGuilds"));
	}
	
	@Test
	void modGivesMod() throws Exception
	{
		start(null);
		guild("TAG", "Ala", "Bob");
		assertTrue(run("Ala /guild mod Bob").contains("stal sie nowym moderatorem gildii!"));
		assertEquals("Ala adm, Bob mod", query("SELECT userName, permInGuild FROM PSCGuilds_usersInGuilds"));
	}
	
	@Test
	void unmodTakesModBack() throws Exception
	{
		start(null);
		guild("TAG", "Ala", "Bob");
		assertTrue(run("Ala /guild mod Bob", "Ala /guild unmod Bob").contains("nie jest juz moderatorem gildii!"));
		assertEquals("Ala adm, Bob cus", query("SELECT userName, permInGuild FROM PSCGuilds_usersInGuilds"));
	}
	
	@Test
	void adminModUnmodRefuseOthersThanOwnMembers() throws Exception
	{
		start(null);
		guild("TAG", "Ala", "Bob");
		guild("XYZ", "Cid");
		assertTrue(run("Ala /guild admin Cid").contains("Podany gracz nie jest w twojej gildii!"));
		assertTrue(run("Ala /guild mod Cid").contains("Podany gracz nie jest w twojej gildii!"));
		assertTrue(run("Ala /guild unmod Bob").contains("Podany gracz nie jest moderatorem w gildii!"));
		assertTrue(run("Bob /guild mod Bob").contains("Nie jestes administratorem zadnej gildii!"));
		assertEquals("Ala adm, Bob cus, Cid adm", query("SELECT userName, permInGuild FROM PSCGuilds_usersInGuilds"));
	}
	
	@Test
	void sethomeSavesBlock() throws Exception
	{
		start(null);
		guild("TAG", "Ala");
		// 10.7 and -3.2 are stored as 10 and -3, toward zero, and not as the floor that
		// Location.getBlockZ would give for -3.2, which is -4.
		assertTrue(run("tp Ala 10.7 70 -3.2", "Ala /guild sethome").contains("Spawn gildii zostal zmieniony!"));
		assertEquals("10 70 -3 world", query("SELECT homeX, homeY, homeZ, homeW FROM PSCGuilds_guilds"));
	}
	
	@Test
	void homeTeleportsAfterCoolDown() throws Exception
	{
		start("coolDownSec: 1\n");
		guild("TAG", "Ala", "Bob");
		// Home without a set spawn must not raise an exception, which the server would report as
		// an internal error.
		assertFalse(run("Bob /guild home").contains("internal error"));
		run("tp Ala 10.7 70 -3.2", "Ala /guild sethome", "tp Bob 100 64 100");
		String now = run("Bob /guild home");
		// Right after the command the player has only the countdown message, and no teleport line
		// yet.
		assertTrue(now.contains("Zostaniesz przeniesiony za 1 sekund...") && !now.contains("* Bob"), now);
		// 1500 ms outlasts the one-second cooldown, so the delayed task is due.
		Thread.sleep(1500);
		// run with no lines only runs the scheduler's pending tasks. The stored 10 70 -3 brings
		// Bob to 10.5 70.1 -3.5.
		assertEquals("* Bob -> world 10.5 70.1 -3.5\n[Bob] \u00a7aZostales przeniesiony!\n", run());
		// Without the guilds table, the plugin's next query fails and the player gets error 4.
		query("DROP TABLE PSCGuilds_guilds");
		assertTrue(run("Bob /guild home").contains("[Bob] \u00a7cNie można wykonać! ERROR: 4\n"));
	}
	
	@Test
	void chatPutsGuildTagBeforeMembersName() throws Exception
	{
		start(null);
		guild("TAG", "Ala");
		// Bob is brought online so that he receives Ala's chat line; TAG is shown in bold before
		// her name.
		assertTrue(run("give Bob 1 1", "Ala czesc").contains("[Bob] \u00a7lTAG \u00a7rAla czesc\n"));
		// Bob is in no guild, so his line keeps the default format.
		assertTrue(run("Bob hej").contains("[Ala] <Bob> hej\n"));
		query("DROP TABLE PSCGuilds_usersInGuilds");
		String failed = run("Ala czesc");
		// When the members table is missing, Ala gets error 2, yet her line still goes out in the
		// default format.
		assertTrue(failed.contains("[Ala] \u00a7cNie można wykonać! ERROR: 2\n") && failed.contains("[Bob] <Ala> czesc\n"), failed);
	}
	
	@Test
	void disableLogsOnStop() throws Exception
	{
		start(null);
		// Stopped inside the test so the log can be read; stop in AfterEach runs once more
		// afterwards.
		server.stop();
		assertTrue(log.get(log.size() - 1).endsWith("Wylaczone!"));
	}
}
