package norlalio.pl.guilds.commands;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class KickFromGuild extends Command{

  public KickFromGuild(FileConfiguration cfg, Player player){
    cmdClassCon(cfg, player);
  }

  private void removingPlayer(World world, String guildName, WorldGuardPlugin wg, String playerToKick, String permInGuild){
    try{
      s.executeUpdate("DELETE FROM "+data.uIG+" WHERE `userName`='"+playerToKick+"'");
      smtFromRegions(world, guildName, wg, playerToKick, "rem");
      data.okMsg("Gracz zostal wyrzucony z gildii!");
    }catch(SQLException e2){
      if(permInGuild.equalsIgnoreCase("adm")) data.error(5);
      else if(permInGuild.equalsIgnoreCase("mod")) data.error(6);
    }
  }

  public void kickFromGuild(String[] args){
    if(args.length >= 2){
      String permInGuild = "";//Zmienna do przechowywania uprawnien gracza.
      String ptkPermInGuild = "";//Zmienna do przechowywania uprawnien gracza, ktorego ma wyrzucic.
      c = mysql.openConnection();
      mysql.createSta(this);
      mysql.select(this, "SELECT * FROM "+data.uIG+" WHERE `userName`='"+playerName+"' AND (`permInGuild`='adm' OR `permInGuild`='mod')", 2);
      try{
        if(res.next()){
          guildName = res.getString("guildName");
          permInGuild = res.getString("permInGuild");
        }
      }catch(SQLException e){data.error(3);}//Sprawdza uprawnienia gracza.
      if(guildName.length() > 0){
        String playerToKick = args[1].replace("\\", "\\\\").replace("'", "''");//Nick gracza z zabezpieczonymi znakami dla zapytan SQL.
        mysql.select(this, "SELECT `permInGuild` FROM "+data.uIG+" WHERE `userName`='"+playerToKick+"' AND `guildName`='"+guildName+"'", 4);
        try{
          if(res.next()) ptkPermInGuild = res.getString("permInGuild");
        }catch(SQLException e){data.error(7);}
        if(ptkPermInGuild.length() > 0){//Sprawdza czy gracz jest w tej gildii.
          if(!playerName.equalsIgnoreCase(playerToKick)){//Sprawdza czy moderator nie zamierza wyrzucic sam siebie.
            WorldGuardPlugin wg = (WorldGuardPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");
            World world = player.getWorld();
            if(permInGuild.equalsIgnoreCase("adm")) removingPlayer(world, guildName, wg, playerToKick, permInGuild);//Uzycie metody do wyrzucania gracza z gildii (Jesli admin).
            else if(permInGuild.equalsIgnoreCase("mod")){
              if(!ptkPermInGuild.equalsIgnoreCase("adm") && !ptkPermInGuild.equalsIgnoreCase("mod")) removingPlayer(world, guildName, wg, playerToKick, permInGuild);//Uzycie metody do wyrzucania gracza z gildii (Jesli moderator).
              else data.badMsg("Nie mozesz wyrzucic z gildii innego moda lub admina!");//Jesli gracz chcial wyrzucic z gildii moderatora lub admina.
            }
          }else{
            //Jesli moderator lub admin chcial wyrzucic sam siebie z gildii.
            if(permInGuild.equalsIgnoreCase("adm")) data.badMsg("Nie mozesz wyrzucic siebie z gildii! Uzyj komendy "+ChatColor.ITALIC+"/guild del"+ChatColor.RESET+ChatColor.RED+", aby usunac gildie!");
            else if(permInGuild.equalsIgnoreCase("mod")) data.badMsg("Nie mozesz wyrzucic siebie z gildii! Uzyj komendy "+ChatColor.ITALIC+"/guild leave"+ChatColor.RESET+ChatColor.RED+", aby opuscic gildie!");
          }
        }else data.badMsg("Nie ma takiego gracza w gildii!");//Jesli gracz chcial wyrzucic kogos z innej gildii.
      }else data.badMsg("Nie jestes adminem ani modem w gildii!");//Jesli gracz probowal wyrzucic kogos z gildii nie bedac jego adminem ani modem.
      mysql.closeConnection();
    }else data.badMsg("Podaj nick gracza, ktorego chcesz wyrzucic!");//Jesli gracz nie podal nicku gracza, ktorego chce wyrzucic z gildii.
  }
}
