/*
 * Plugin entry point that receives commands from Bukkit and passes the animalteleport command on
 * to AtpCMD.exe. The console is refused, and a player needs the animaltp.use permission. An
 * IOException from destination storage is printed, and every path returns true.
 */
package tk.renmenix.animaltp.core;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import tk.renmenix.animaltp.commands.AtpCMD;

public class AnimalTeleport extends JavaPlugin{


	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		
		Player p = null;
		
		if(sender instanceof Player){
		p = (Player) sender;
		}
		else{
			sender.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + this.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.RED + " The console cannot use this plugin. Please join the server and execute the commands on there.");
			return true;
		}
		// The same denial message is sent when the permission is missing or when the command name
		// differs.
		if(p.hasPermission("animaltp.use") && cmd.getName().equalsIgnoreCase("animalteleport")){
			try {
				AtpCMD.exe(p, this, args);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return true;
		}
		else{
			p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + this.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.RED + " You don't have permission to use /atp.");
		}
		return true;
	}
	
	
}
