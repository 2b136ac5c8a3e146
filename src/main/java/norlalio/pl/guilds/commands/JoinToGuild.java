/*
 * Accepts a guild invitation. It checks for an invitation from the named guild and, through a
 * prepared statement, checks whether the player already belongs to any guild. Only with an
 * invitation and no membership does it insert the player with the 'cus' role, drop their
 * invitations and add them to the guild's WorldGuard regions through smtFromRegions.
 */
package norlalio.pl.guilds.commands;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class JoinToGuild extends Command{

  public JoinToGuild(FileConfiguration cfg, Player player){
    cmdClassCon(cfg, player);
  }


  public void joinToGuild(String[] args){
    if(args.length >= 2){//Sprawdzanie arguentów.
      guildName = args[1];
      boolean isInv = false;//Zmienna do przechowywania zaproszenia do danej gildii.
      c = mysql.openConnection();
      mysql.createSta(this);
      // Backslashes are doubled and quotes are doubled in the typed guild name before it is placed
      // into the query text.
      mysql.select(this, "SELECT * FROM "+data.gI+" WHERE `userName`='"+playerName+"' AND `guildName`='"+guildName.replace("\\", "\\\\").replace("'", "''")+"'", 2);
      try{
        if(res.next()){
          // Keeps the name as stored, so the later insert, region update and messages use the
          // database spelling rather than the typed one.
          guildName = res.getString("guildName");
          isInv = true;
        }
      }catch(SQLException e){data.error(3);}
      boolean inGuild = false;//Flaga czy gracz jest juz czlonkiem jakiejs gildii.
      try{
        PreparedStatement ps = c.prepareStatement("SELECT * FROM "+data.uIG+" WHERE `userName`=?");
        ps.setString(1, playerName);
        if(ps.executeQuery().next()) inGuild = true;
      }catch(SQLException e){data.error(5);}
      // Membership only matters when an invitation exists; without one, the no-invitation message
      // is shown whether or not the player is already in a guild.
      if(isInv && inGuild) data.badMsg("Nalezysz juz do jednej gildii! Odejdz z niej, aby dolaczyc do innej!");
      else if(isInv){//Usunięcie zaproszenia i dołączenie do gildii.
        try{
          s.executeUpdate("INSERT INTO "+data.uIG+" (`guildName`, `userName`, `permInGuild`) VALUES ('"+guildName+"', '"+playerName+"', 'cus')");
          // Deletes every invitation of this player, not only the accepted one, so invitations
          // from other guilds are removed as well.
          s.executeUpdate("DELETE FROM "+data.gI+" WHERE `userName`='"+playerName+"'");
          WorldGuardPlugin wg = (WorldGuardPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");
          World world = player.getWorld();
          // Region changes use the world the player is standing in when the command runs.
          smtFromRegions(world, guildName, wg, playerName, "add");
          data.okMsg("Gratulacje! Dolaczyles do gildii "+ChatColor.ITALIC+guildName+ChatColor.RESET+ChatColor.GREEN+"!");
        }catch(SQLException e){data.error(4);}
      }else data.badMsg("Nie ma zaproszenia od gildii "+ChatColor.ITALIC+guildName+ChatColor.RESET+ChatColor.RED+"!");//Jezeli gracz nie został zaproszony do danej gildii wyświetli się ten komunikat.
      // Reached on every path after the argument check, including the refusals and SQL errors.
      mysql.closeConnection();
    }else data.badMsg("Musisz podac nazwe gildii, od ktorej chcesz przyjac zaproszenie!");//Jeżeli gracz nie podał nazwy gildii z której chciałbby przyjąć zaproszenie.
  }
}
