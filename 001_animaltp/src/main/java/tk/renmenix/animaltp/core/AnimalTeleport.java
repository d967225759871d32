/*
 * The plugin's entry point. On enable it stores itself in a static field that other classes reach
 * through getInstance. It sends the animalteleport command from players holding animaltp.use on to
 * AtpCMD.exe.
 */
package tk.renmenix.animaltp.core;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import tk.renmenix.animaltp.commands.AtpCMD;
import tk.renmenix.animaltp.util.Utilities;

public class AnimalTeleport extends JavaPlugin {

	/**
	 * Stays null until onEnable runs.
	 */
	private static AnimalTeleport instance;
	
	public void onEnable() {
		instance = this;
	}
	
	public static AnimalTeleport getInstance() {
		return instance;
	}
	
	/**
	 * Non-player senders get a message and true. A player's command with any other name returns
	 * false, which makes Bukkit show its usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		Player p = null;
		
		if (sender instanceof Player) {
			
			p = (Player)sender;
			if (cmd.getName().equalsIgnoreCase("animalteleport")) {
								
				if(p.hasPermission("animaltp.use")) {
					
					try {
						AtpCMD.exe(p ,this, args);
						
					} catch (IOException e) {
						// File errors are only printed to the server log; the player gets no
						// message.
						e.printStackTrace();
					}
				
				} else {
					Utilities.noperms(this, p);
				}
				
				return true;
			}
			return false;
		} else {
			sender.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.RED + " The console cannot use this plugin. Please join the server and execute the commands on there.");
		}
		
		return true;
	}
	
}
