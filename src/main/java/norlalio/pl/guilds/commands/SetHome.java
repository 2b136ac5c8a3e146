/*
 * Stores the caller's current position as their guild's home. Only a guild's adm may do it, and
 * the coordinates are cast to whole numbers and written together with the world name into the
 * guild's row.
 */
package norlalio.pl.guilds.commands;

import java.sql.SQLException;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class SetHome extends Command{

  public SetHome(FileConfiguration cfg, Player player){
    cmdClassCon(cfg, player);
  }

  public void setGuildHome(){
    c = mysql.openConnection();
    mysql.createSta(this);
    mysql.select(this, "SELECT * FROM "+data.uIG+" WHERE `userName`='"+playerName+"' AND `permInGuild`='adm'", 2);
    getGuildName(this,3);
    if(guildName.length() > 0){
      Location loc = player.getLocation();
      // The int cast truncates toward zero, so -10.7 becomes -10; Home then subtracts 0.5 to reach
      // -10.5, the centre of that same block.
      int x = (int) loc.getX();
      int y = (int) loc.getY();
      int z = (int) loc.getZ();
      String w = loc.getWorld().getName();
      try{
        s.executeUpdate("UPDATE "+data.g+" SET `homeX`="+x+", `homeY`="+y+", `homeZ`="+z+", `homeW`='"+w+"' WHERE `name`='"+guildName+"'");
        data.okMsg("Spawn gildii zostal zmieniony!");
      }catch(SQLException e){data.error(4);}
    }else data.badMsg("Nie jestes adminem zadnej gildii!");
    mysql.closeConnection();
  }
}
