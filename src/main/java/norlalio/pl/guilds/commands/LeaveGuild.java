package norlalio.pl.guilds.commands;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class LeaveGuild extends Command{

  public LeaveGuild(FileConfiguration cfg, Player player){
    cmdClassCon(cfg, player);
  }

  public void leaveGuild(){
    String playerName = player.getName();
    c = mysql.openConnection();
    mysql.createSta(this);
    mysql.select(this, "SELECT * FROM "+data.uIG+" WHERE `userName`='"+playerName+"'", 2);
    getGuildName(this,3);
    if(guildName.length() > 0){
      boolean isNotAdm = true;//Zmienna do chcekowania czy gracz nie jest adminem gildii.
      mysql.select(this, "SELECT * FROM "+data.uIG+" WHERE `userName`='"+playerName+"' AND `permInGuild`='adm'", 4);
      try{
        if(res.next()) isNotAdm = false;//Jesli gracz jest adminem.
      }catch(SQLException e1){data.error(5);}
      if(isNotAdm){//Jesli gracz nie jest adminem gildii to opuszcza gildie.
        try{ 
          s.executeUpdate("DELETE FROM "+data.uIG+" WHERE `userName`='"+playerName+"'");
          WorldGuardPlugin wg = (WorldGuardPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");
          World world = player.getWorld();
          smtFromRegions(world, guildName, wg, playerName, "rem");
          data.okMsg("Odszedles z gildii.");
        }catch(SQLException e){data.error(6);}
      }else data.badMsg("Nie mozesz odejsc z gildii! Przekaz komus stopien admina(/guild admin [gracz]) lub usun gildie(/guild del)!");//Jesli gracz jest adminem.
    }else data.badMsg("Nie jestes czlonkiem zadnej gildii!");//Jesli gracz nie jest czlonkiem zadnej gildii.
    mysql.closeConnection();
  }
}
