/*
 * Wraps a JDBC connection to the MySQL database named in the config's mysql section. It keeps one
 * connection in c, which openConnection replaces and closeConnection closes. It also offers
 * helpers that create statements and run queries on a command object's own fields, and it creates
 * the plugin's three tables at start-up.
 */
package norlalio.pl.guilds;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.configuration.file.FileConfiguration;

import norlalio.pl.guilds.commands.Command;

public class ThisMySQL
{
	private Data data;
	private String hostname, port, db, user, pass;
	private Connection c;
	private Statement s;
	
	public ThisMySQL(FileConfiguration cfg)
	{
		hostname = cfg.getString("mysql.hostname");
		port = cfg.getString("mysql.port");
		db = cfg.getString("mysql.database");
		user = cfg.getString("mysql.user");
		pass = cfg.getString("mysql.password");
		c = null;
		s = null;
		data = new Data(null);
	}
	
	public Connection openConnection()
	{
		try
		{
			Class.forName("com.mysql.jdbc.Driver");
			c = DriverManager.getConnection("jdbc:mysql://"+hostname+":"+port+"/"+db, user, pass);
		}
		catch(SQLException e)
		{
			data.logError("Nie mozna polaczyc sie z baza MySQL! Powod: "+e.getMessage());
		}
		catch(ClassNotFoundException e)
		{
			data.logError("Nie znaleziono sterownika JDBC!");
		}
		return c;
	}
	
	/**
	 * Only tests that a Connection object was obtained. closeConnection does not reset c, so this
	 * stays true after a close.
	 */
	public boolean checkConnection()
	{
		if(c != null)
		{
			return true;
		}
		return false;
	}
	
	public void closeConnection()
	{
		if (c != null)
		{
			try
			{
				c.close();
			}
			catch(SQLException e)
			{
				data.logError("Blad zamykania polaczenia z baza MySQL!");
			}
		}
	}
	
	/**
	 * Stores the result on klasa.res. On failure it sends the given error number to klasa's player
	 * and leaves res unchanged.
	 */
	public void select(Command klasa, String query, int error)
	{
		try
		{
			klasa.res = klasa.s.executeQuery(query);
		}
		catch (SQLException e)
		{
			klasa.data.error(error);
		}
	}
	
	public void createSta(Command klasa)
	{
		try
		{
			klasa.s = klasa.c.createStatement();
		}
		catch (SQLException e)
		{
			klasa.data.error(1);
		}
	}
	
	public void createTables()
	{
		c = openConnection();
		try
		{
			s = c.createStatement();
		}
		catch (SQLException e)
		{
			data.logError("Nie mozna stworzyc tabel bazy danych!");
		}
		
		// a failing CREATE TABLE means the table already exists
		try
		{
			// `desc` is backquoted because DESC is an SQL keyword. The home coordinates and world
			// are nullable, so a guild row can exist without them.
			s.executeUpdate("CREATE TABLE "+data.g+" ("
					+ "`id` int(11) not null auto_increment primary key, "
					+ "`name` char(50) not null,"
					+ "`desc` char(255) null,"
					+ "`homeX` int(20) null,"
					+ "`homeY` int(20) null,"
					+ "`homeZ` int(20) null,"
					+ "`homeW` char(255) null)");
			data.logError("Tabela 'guilds'"+" zostala utworzona!");
		}
		catch (SQLException e){}
		
		try
		{
			s.executeUpdate("CREATE TABLE "+data.uIG+" ("
					+ "`id` int(11) not null auto_increment primary key, "
					+ "`guildName` char(50) not null, "
					+ "`userName` char(255) not null, "
					+ "`permInGuild` char(3) not null)");
			data.logError("Tabela 'usersInGuilds'"+" zostala utworzona!");
		}
		catch (SQLException e){}
		
		try
		{
			s.executeUpdate("CREATE TABLE "+data.gI+" ("
					+ "`id` int(11) not null auto_increment primary key, "
					+ "`guildName` char(50) not null,"
					+ "`userName` char(255) not null)");
			data.logError("Tabela 'guildsInv'"+" zostala utworzona!");
		}
		catch (SQLException e){}
		
		closeConnection();
	}
}
