/*
 * Handles the /guild command. It matches the first argument against a fixed set of subcommand
 * names and checks that subcommand's permission node, then builds a new handler object and calls
 * it, passing the argument array where the handler takes one. Each call rebuilds the player and
 * data fields from the sender, so the replies from a call go to whoever issued it. The help
 * subcommand prints configured message lines in pages, and a bare /guild prints a hint pointing to
 * help.
 */
package norlalio.pl.guilds;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import norlalio.pl.guilds.commands.Base;
import norlalio.pl.guilds.commands.ChangeDesc;
import norlalio.pl.guilds.commands.CreateGuild;
import norlalio.pl.guilds.commands.DelGuild;
import norlalio.pl.guilds.commands.DelInvToGuild;
import norlalio.pl.guilds.commands.GiveAdmin;
import norlalio.pl.guilds.commands.GiveMod;
import norlalio.pl.guilds.commands.Home;
import norlalio.pl.guilds.commands.InvToGuild;
import norlalio.pl.guilds.commands.Invs;
import norlalio.pl.guilds.commands.JoinToGuild;
import norlalio.pl.guilds.commands.KickFromGuild;
import norlalio.pl.guilds.commands.LeaveGuild;
import norlalio.pl.guilds.commands.ListGuilds;
import norlalio.pl.guilds.commands.MyInvs;
import norlalio.pl.guilds.commands.SetHome;
import norlalio.pl.guilds.commands.ShowInfo;
import norlalio.pl.guilds.commands.UnMod;

public class MyExe implements CommandExecutor
{
	/**
	 * Overwritten on every player command, so it only ever holds the latest sender.
	 */
	private Player player;
	/**
	 * Passed unchanged to every handler object and read directly for the help lines.
	 */
	private FileConfiguration cfg;
	private Data data;
	
	public MyExe(FileConfiguration cfg)
	{
		this.cfg = cfg;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// Only the guild command with at least one argument reaches the dispatcher, so args[0]
		// always exists below.
		if (cmd.getName().equalsIgnoreCase("guild") && args.length != 0)
		{
			if(sender instanceof Player)
			{
				// Only players reach this branch, because every handler is built around a Player
				// to act on and reply to.
				player = (Player) sender;
				data = new Data(player);
				
				// Subcommand names are compared case-insensitively. Each branch checks its
				// permission first, then builds a new handler object for that one call.
				if(args[0].equalsIgnoreCase("create"))
				{
					if(player.hasPermission("PSCGuilds.create"))
					{
						// The whole args array is handed over, so the handler sees args[0]
						// ("create") as well as its own parameters.
						CreateGuild cg = new CreateGuild(cfg, player);
						cg.guildCreate(args);
					}
					else
					{
						sender.sendMessage(data.errors("notHavePerm"));
					}
				}
				else if(args[0].equalsIgnoreCase("del"))
				{
					if(player.hasPermission("PSCGuilds.del"))
					{
						DelGuild dg = new DelGuild(cfg, player);
						// del takes no parameters here; any extra arguments are not passed on.
						dg.guildDel();
					}
					else
					{
						sender.sendMessage(data.errors("notHavePerm"));
					}
				}
				else if(args[0].equalsIgnoreCase("list"))
				{
					if(player.hasPermission("PSCGuilds.list"))
					{
						ListGuilds lg = new ListGuilds(cfg, player);
						lg.listGuilds();
					}
					else
					{
						sender.sendMessage(data.errors("notHavePerm"));
					}
				}
				else if(args[0].equalsIgnoreCase("kick"))
				{
					if(player.hasPermission("PSCGuilds.kick"))
					{
						KickFromGuild kfg = new KickFromGuild(cfg, player);
						kfg.kickFromGuild(args);
					}
					else
					{
						sender.sendMessage(data.errors("notHavePerm"));
					}
				}
				else if(args[0].equalsIgnoreCase("inv"))
				{
					if(player.hasPermission("PSCGuilds.inv"))
					{
						InvToGuild itg = new InvToGuild(cfg, player);
						itg.invToGuild(args);
					}
					else
					{
						sender.sendMessage(data.errors("notHavePerm"));
					}
				}
				else if(args[0].equalsIgnoreCase("join"))
				{
					if(player.hasPermission("PSCGuilds.join"))
					{
						JoinToGuild jtg = new JoinToGuild(cfg, player);
						jtg.joinToGuild(args);
					}
					else
					{
						sender.sendMessage(data.errors("notHavePerm"));
					}
				}
				else if(args[0].equalsIgnoreCase("leave"))
				{
					if(player.hasPermission("PSCGuilds.leave"))
					{
						LeaveGuild lg = new LeaveGuild(cfg, player);
						lg.leaveGuild();
					}
					else
					{
						sender.sendMessage(data.errors("notHavePerm"));
					}
				}
				else if(args[0].equalsIgnoreCase("deinv"))
				{
					if(player.hasPermission("PSCGuilds.deinv"))
					{
						DelInvToGuild ditg = new DelInvToGuild(cfg, player);
						ditg.delInv(args);
					}
					else
					{
						sender.sendMessage(data.errors("notHavePerm"));
					}
				}
				else if(args[0].equalsIgnoreCase("invs"))
				{
					if(player.hasPermission("PSCGuilds.invs"))
					{
						Invs invs = new Invs(cfg, player);
						invs.listInvs();
					}
					else
					{
						sender.sendMessage(data.errors("notHavePerm"));
					}
				}
				else if(args[0].equalsIgnoreCase("myinvs"))
				{
					if(player.hasPermission("PSCGuilds.myinvs"))
					{
						MyInvs mi = new MyInvs(cfg, player);
						mi.listInvs();
					}
					else
					{
						sender.sendMessage(data.errors("notHavePerm"));
					}
				}
				else if(args[0].equalsIgnoreCase("desc"))
				{
					if(player.hasPermission("PSCGuilds.desc"))
					{
						ChangeDesc cd = new ChangeDesc(cfg, player);
						cd.changeDesc(args);
					}
					else
					{
						sender.sendMessage(data.errors("notHavePerm"));
					}
				}
				else if(args[0].equalsIgnoreCase("info"))
				{
					if(player.hasPermission("PSCGuilds.info"))
					{
						ShowInfo si = new ShowInfo(cfg, player);
						si.showInfo(args);
					}
					else
					{
						sender.sendMessage(data.errors("notHavePerm"));
					}
				}
				else if(args[0].equalsIgnoreCase("admin"))
				{
					if(player.hasPermission("PSCGuilds.admin"))
					{
						GiveAdmin ga = new GiveAdmin(cfg, player);
						ga.giveAdmin(args);
					}
					else
					{
						sender.sendMessage(data.errors("notHavePerm"));
					}
				}
				else if(args[0].equalsIgnoreCase("mod"))
				{
					if(player.hasPermission("PSCGuilds.mod"))
					{
						GiveMod gm = new GiveMod(cfg, player);
						gm.giveMod(args);
					}
					else
					{
						sender.sendMessage(data.errors("notHavePerm"));
					}
				}
				else if(args[0].equalsIgnoreCase("unmod"))
				{
					if(player.hasPermission("PSCGuilds.unmod"))
					{
						UnMod um = new UnMod(cfg, player);
						um.unMod(args);
					}
					else
					{
						sender.sendMessage(data.errors("notHavePerm"));
					}
				}
				else if(args[0].equalsIgnoreCase("sethome"))
				{
					if(player.hasPermission("PSCGuilds.sethome"))
					{
						SetHome setHome = new SetHome(cfg, player);
						setHome.setGuildHome();
					}
					else
					{
						sender.sendMessage(data.errors("notHavePerm"));
					}
				}
				else if(args[0].equalsIgnoreCase("home"))
				{
					// home is gated by the PSCGuilds.spawn node, not by a node named after the
					// subcommand.
					if(player.hasPermission("PSCGuilds.spawn"))
					{
						Home home = new Home(cfg, player);
						home.home();
					}
					else
					{
						sender.sendMessage(data.errors("notHavePerm"));
					}
				}
				else if(args[0].equalsIgnoreCase("base"))
				{
					if(player.hasPermission("PSCGuilds.base"))
					{
						Base base = new Base(cfg, player);
						base.createBase();
					}
					else
					{
						sender.sendMessage(data.errors("notHavePerm"));
					}
				}
				else if(args[0].equalsIgnoreCase("help"))
				{
					// For a bare /guild help, args.length == 1 short-circuits before args[1] is
					// read, so page 1 is shown.
					if(args.length == 1 || args[1].equalsIgnoreCase("1") == true)
					{
						// Each line is a config value under msg., run through colorize. For
						// example, a value of "%gr/guild create" shows in green.
						sender.sendMessage(data.colorize(cfg.getString("msg.help")));
						sender.sendMessage(data.colorize(cfg.getString("msg.create")));
						sender.sendMessage(data.colorize(cfg.getString("msg.del")));
						sender.sendMessage(data.colorize(cfg.getString("msg.kick")));
						sender.sendMessage(data.colorize(cfg.getString("msg.list")));
					}
					else if(args[1].equalsIgnoreCase("2") == true)
					{
						sender.sendMessage(data.colorize(cfg.getString("msg.inv")));
						sender.sendMessage(data.colorize(cfg.getString("msg.join")));
						sender.sendMessage(data.colorize(cfg.getString("msg.leave")));
						sender.sendMessage(data.colorize(cfg.getString("msg.deinv")));
						sender.sendMessage(data.colorize(cfg.getString("msg.invs")));
					}
					else if(args[1].equalsIgnoreCase("3") == true)
					{
						sender.sendMessage(data.colorize(cfg.getString("msg.myinvs")));
						sender.sendMessage(data.colorize(cfg.getString("msg.desc")));
						sender.sendMessage(data.colorize(cfg.getString("msg.info")));
						sender.sendMessage(data.colorize(cfg.getString("msg.admin")));
						sender.sendMessage(data.colorize(cfg.getString("msg.mod")));
					}
					else if(args[1].equalsIgnoreCase("4") == true)
					{
						sender.sendMessage(data.colorize(cfg.getString("msg.unmod")));
						sender.sendMessage(data.colorize(cfg.getString("msg.sethome")));
						sender.sendMessage(data.colorize(cfg.getString("msg.home")));
						sender.sendMessage(data.colorize(cfg.getString("msg.base")));
					}
				}
				else
				{
					// Reached for any first argument not matched above.
					sender.sendMessage(data.errors("notArg"));
				}
			}
			else
			{
				// data is only set for players, so a fresh instance is used here
				sender.sendMessage(new Data(null).errors("notPlayer"));
			}
			
			// Returning true tells Bukkit the command was handled, so it does not print the usage
			// text from plugin.yml.
			return true;
		}
		else if(cmd.getName().equalsIgnoreCase("guild") && args.length == 0)
		{
			sender.sendMessage("/guild help - aby zobaczyc pomoc");
			
			return true;
		}
		else
		{
			// False only for command names other than guild, which lets Bukkit show its usage
			// text.
			return false;
		}
	}
}
