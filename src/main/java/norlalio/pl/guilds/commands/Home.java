/*
 * Teleports the player to their guild's stored home after a cooldown. home() finds the player's
 * guild through the shared query helpers and reads the home coordinates and world. It then
 * schedules a CoolDown task on a new Timer, and that task later moves the player on the server
 * thread.
 */
package norlalio.pl.guilds.commands;

import java.sql.SQLException;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import norlalio.pl.guilds.Data;

public class Home extends Command{

private Timer timer;

  public Home(FileConfiguration cfg, Player player){
    cmdClassCon(cfg, player);
  }

  public void home(){
    double x = 0;
    double y = 0;
    double z = 0;
    String w = "";
    c = mysql.openConnection();
    mysql.createSta(this);
    mysql.select(this, "SELECT * FROM "+data.uIG+" WHERE `userName`='"+playerName+"'",2);
    getGuildName(this, 3);
    mysql.select(this, "SELECT * FROM "+data.g+" WHERE `name`='"+guildName+"'",4);
    try{
      if(res.next()){
        // Stored coordinates are whole numbers, so adding or subtracting 0.5 by sign gives the
        // block centre: stored -10 becomes -10.5 and stored 12 becomes 12.5.
        if(res.getInt("homeX") < 0) x = res.getInt("homeX")-0.5;
        else x = res.getInt("homeX")+0.5;
        y = res.getInt("homeY")+0.1;
        if(res.getInt("homeZ") < 0) z =res.getInt("homeZ")-0.5;
        else z = res.getInt("homeZ")+0.5;
        w =res.getString("homeW");
      }
    }catch(SQLException e){data.error(4);}
    // w stays empty when no guild row was read, and that case is reported as not being in any
    // guild.
    if(w != null && w.length() > 0){
      World newW = Bukkit.getWorld(w);
      Location newLoc = new Location(newW, x,y,z);
		  timer = new Timer();
		  player.sendMessage("Zostaniesz przeniesiony za "+cfg.getInt("coolDownSec")+" sekund...");
      // The delay is in milliseconds, so a coolDownSec of 5 schedules the task 5000 ms later.
      timer.schedule(new CoolDown(player, newLoc, data),1000*cfg.getInt("coolDownSec"));
    }else data.badMsg("Nie jestes w zadnej gildii!");
    mysql.closeConnection();
  }

  //Po uplywie czasu odnowienia przenosi gracza w watku serwera i zatrzymuje timer.
  class CoolDown extends TimerTask{
    private Player player;
    private Location newLoc;
    private Data data;

    @Override
    public void run(){
      // Timer runs tasks on its own thread, so the teleport and the message are handed to the
      // Bukkit scheduler to run on the server thread.
      Bukkit.getServer().getScheduler().runTask(Bukkit.getServer().getPluginManager().getPlugin("PSCGuilds"), () -> {
        player.teleport(newLoc);
        data.okMsg("Zostales przeniesiony!");
      });
      // Cancelling ends this Home's timer thread once its single task has fired.
      Home.this.timer.cancel();
    }

    public CoolDown(Player player1, Location newLoc1, Data data1){
      player = player1;
      newLoc = newLoc1;
      data = data1;
    }
  }
}
