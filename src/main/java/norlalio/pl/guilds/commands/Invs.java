/*
 * Lists the players with pending invitations to the caller's guild. Only a caller with the adm or
 * mod role may see it, and the guild name taken from that role check drives the invitation query.
 */
package norlalio.pl.guilds.commands;

import java.sql.SQLException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Invs extends Command{

  public Invs(FileConfiguration cfg, Player player){
    cmdClassCon(cfg, player);
  }

  public void listInvs(){
    c = mysql.openConnection();
    mysql.createSta(this);
    mysql.select(this, "SELECT * FROM "+data.uIG+" WHERE `userName`='"+playerName+"' AND (`permInGuild`='adm' OR `permInGuild`='mod')", 2);
    getGuildName(this,3);
    // guildName stays empty when the role query found no row, so plain members and non-members get
    // the refusal.
    if(guildName.length() > 0){
      mysql.select(this, "SELECT * FROM "+data.gI+" WHERE `guildName`='"+guildName+"'", 4);
      try{
        int n = 1;
        player.sendMessage(ChatColor.BOLD+"Lista zaproszonych graczy:");
        while(res.next()){
          player.sendMessage(n+". "+res.getString("userName"));
          n++;
        }
      }catch(SQLException e){data.error(5);}
    }else data.badMsg("Nie mozesz zobaczyc zaproszonych graczy!");
    mysql.closeConnection();
  }
}
