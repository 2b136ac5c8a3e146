package norlalio.pl.guilds.commands;

import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class InvToGuild extends Command{

  public InvToGuild(FileConfiguration cfg, Player player){
    cmdClassCon(cfg, player);
  }

  public void invToGuild(String[] args){
    if(args.length >= 2){//Sprawdzanie argumetów.
      String playerToInv = args[1];
      Player pPlayerToInv = Bukkit.getPlayer(playerToInv);
      if(pPlayerToInv != null){//Sprawdzanie czy dany gracz jest online i czy w ogóle istnieje.
        playerToInv = pPlayerToInv.getName();
        String playerToInvSql = playerToInv.replace("\\", "\\\\").replace("'", "''");//Nick gracza z zabezpieczonymi znakami dla zapytan SQL.
        boolean isNotInvToGuild = true; //Flaga czy gracz został zaproszony.
        boolean isNotInGuild = true; //Flaga czy gracz nie jest juz czlonkiem gildii.
        int maxInv = 0; //Najwieksza liczba czlonkow.
        int customers = 0;//Zmienna do przechowywania danych na temat czlonkow gildii.
        c = mysql.openConnection();
        mysql.createSta(this);
        Player guildAdmin = null;//Zmienna do przechowywania gracza - admina gildii.
        mysql.select(this, "SELECT * FROM "+data.uIG+" WHERE `userName`='"+playerName+"' AND (`permInGuild`='adm' OR `permInGuild`='mod')", 2);
        getGuildName(this,3);
        if(guildName.length() > 0){//Sprawdzenie czy gracz jest adminem lub modem w gildii.
          mysql.select(this, "SELECT * FROM "+data.gI+" WHERE `userName`='"+playerToInvSql+"' AND `guildName`='"+guildName+"'", 4);
          try{
            if(res.next()) isNotInvToGuild = false;
          }catch(SQLException e){data.error(5);}//Sprawdzanie czy graczowi nie została juz wysłana propozycja dołączenia do gildii.
          if(isNotInvToGuild){
            mysql.select(this, "SELECT * FROM "+data.uIG+" WHERE `userName`='"+playerToInvSql+"' AND `guildName`='"+guildName+"'", 6);
            try{
              if(res.next()) isNotInGuild = false;
            }catch(SQLException e){data.error(7);}//Sprawdzanie czy gracz nie jest juz czlonkiem tej samej gildii co admin.
            if(isNotInGuild){
              mysql.select(this, "SELECT * FROM "+data.uIG+" WHERE `guildName`='"+guildName+"' AND `permInGuild`='adm'", 8);
              try{
                if(res.next()) guildAdmin = Bukkit.getPlayer(res.getString("userName"));
              }catch(SQLException e){data.error(9);}
              mysql.select(this, "SELECT * FROM "+data.uIG+" WHERE `guildName`='"+guildName+"'", 10);
              try{
                while(res.next()) customers++;//Przechodzenie przez całą tabelę z czlonakimi gildii i liczenie ich.
              }catch(SQLException e){data.error(11);}
              mysql.select(this, "SELECT * FROM "+data.gI+" WHERE `guildName`='"+guildName+"'", 12);
              try{
                while(res.next()) customers++;//Przechodzenie przez całą tabelę zproszonych oraz czlonkow gildii i liczenie ich.
              }catch(SQLException e){data.error(13);}
              if(guildAdmin != null && guildAdmin.hasPermission("PSCGuilds.maxUpInv")) maxInv = cfg.getInt("guildInv.maxUp");
              else maxInv = cfg.getInt("guildInv.max");
              if(customers >= maxInv) data.badMsg("Do gildii nie moze zostac przyjetych wiecej osob! Sprawdz zaproszenia lub wyrzuc z niej kogos.");
              else{//Zapisywanie graczowi zaproszenia do gildii.
                try{
                  s.executeUpdate("INSERT INTO "+data.gI+" (`guildName`, `userName`) VALUES ('"+guildName+"', '"+playerToInvSql+"')");
                  data.okMsg("Gracz "+playerToInv+" zostal zaproszony do gildii!");
                }catch(SQLException e){data.error(14);}
              }
            }else data.badMsg("Gracz jest juz czlonkiem tej gildii!");//Jesli gracz jest juz czlonkiem tej gildii.
          }else data.badMsg("Gracz zostal juz zaproszony do tej gildii!");//Jesli decumentacja na dany temat zostala juz zapisana.
        }else data.badMsg("Nie jestes adminem ani modem w gildii!");//Jesli gracz nie posiada uprawnien do zaproszenia gracza.
        mysql.closeConnection();
      }else data.badMsg("Nie ma takiego gracza!");
    }else data.badMsg("Podaj nick gracza, ktorego chcesz zaprosic!");//Sprawdzanie arguentów.
  }

}
