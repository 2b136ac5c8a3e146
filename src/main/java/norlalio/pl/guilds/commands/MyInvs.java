/*
 * Sends the caller a numbered list of the guilds that invited them, one line for each invitation
 * row matching their user name. With no invitations, only the header line is shown.
 */
package norlalio.pl.guilds.commands;

import java.sql.SQLException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class MyInvs extends Command{

  public MyInvs(FileConfiguration cfg, Player player){
    cmdClassCon(cfg, player);
  }

  public void listInvs(){
    c = mysql.openConnection();
    mysql.createSta(this);
    mysql.select(this, "SELECT * FROM "+data.gI+" WHERE `userName`='"+playerName+"'", 2);
    try{
      int n = 1;
      player.sendMessage(ChatColor.BOLD+"Lista gildii, ktore cie zaprosily:");
      while(res.next()){
        player.sendMessage(n+". "+res.getString("guildName"));
        n++;
      }
    }catch(SQLException e){data.error(3);}
    mysql.closeConnection();
  }
}
