/*
 * Sends the caller a numbered list, starting at 1, of every guild name in the `name` column. An
 * SQL error part way through stops the list after the lines already sent.
 */
package norlalio.pl.guilds.commands;

import java.sql.SQLException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ListGuilds extends Command{

  public ListGuilds(FileConfiguration cfg, Player player){
    cmdClassCon(cfg, player);
  }

  public void listGuilds(){
    c = mysql.openConnection();
    mysql.createSta(this);
    mysql.select(this, "SELECT `name` FROM "+data.g, 2);
    try{
      player.sendMessage(ChatColor.BOLD+"Lista gildii:");
      int n = 1;
      while(res.next()){
        player.sendMessage(n+". "+res.getString("name"));
        n++;
      }
    }catch(SQLException e){data.error(3);}
    mysql.closeConnection();
  }
}
