/*
 * Handles each subcommand a player issues: with two arguments it sets, edits or deletes a named
 * destination through Utilities, or teleports the pet the player is looking at. With one argument
 * it lists the player's destination names, and any other input prints the usage text. Destinations
 * are read from playerStorage/<player UUID>.yml in the plugin data folder. That file holds a
 * "dests" list of names and, under each name, a section with the world name and x, y and z.
 */
package tk.renmenix.animaltp.commands;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.AnimalTamer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Tameable;
import org.bukkit.plugin.Plugin;

import tk.renmenix.animaltp.util.Utilities;

public class AtpCMD {

	/**
	 * The subcommand in args[0] is matched case-insensitively, and args[1] is the destination name
	 * for the two-argument forms.
	 */
	public static void exe(Player p, Plugin plugin, String[] args) throws IOException{
		
		if(args.length == 2){
			if(args[0].equalsIgnoreCase("setDest")){
				Utilities.setCoordinates(p, plugin, args[1]);
			}
			else if(args[0].equalsIgnoreCase("tp")){
				File f = new File(plugin.getDataFolder(), "playerStorage/" + p.getUniqueId() + ".yml");
				// Loading a file that does not exist gives an empty configuration, so a player
				// with no stored destinations fails the name check below.
				YamlConfiguration yaml = YamlConfiguration.loadConfiguration(f);
				if(!yaml.getStringList("dests").contains(args[1])){
					p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + plugin.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.RED + " Please set the destination \"" + ChatColor.GOLD + args[1] + ChatColor.RED + "\" first.");
					return;
				}
				String worldName = yaml.getString(args[1] + ".world");
				// The world is found by its stored name and is null when no loaded world has that
				// name.
				World world = worldName == null ? null : Bukkit.getWorld(worldName);
				double x = yaml.getDouble(args[1] + ".x");
				double y = yaml.getDouble(args[1] + ".y");
				double z = yaml.getDouble(args[1] + ".z");
				// Candidates come from the player's current world, not the destination world.
				final List<Entity> entities = p.getWorld().getEntities();
				if(world == null){
					p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + plugin.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.RED + " The world this destination is set to does not exist. Worldname: " + ChatColor.GOLD + worldName);
					return;
				}
				for(Entity e:entities){
					// The targeted block is looked up at most 5 blocks away, and the first entity
					// within 5 blocks of it decides the outcome, in the order the world returns
					// them. Players, including the sender who is usually near the block, are
					// skipped with continue, but any other non-tameable entity ends the command.
					if(Utilities.isLookingAtEntity(p.getTargetBlock(null, 5), e)){
						if(!(e instanceof Tameable)){
							if(!(e instanceof Player)){
							p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + plugin.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.GOLD + " " + Utilities.getAnimalName(e) + ChatColor.RED + " is not a supported pet.");
							return;
							}
							else{
								continue;
							}
						}
						else{
							Tameable animal = (Tameable) e;
							AnimalTamer tamer = animal.getOwner();
							// A tameable entity with no owner has not been tamed.
							if(tamer == null){
								p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + plugin.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.RED + " This animal is not tamed.");
								return;
							}
							// Ownership is compared by UUID, so only the player who tamed the pet
							// can move it.
							if(tamer.getUniqueId().equals(p.getUniqueId())){
								// Only the stored world and coordinates are used, so the pet lands
								// with the Location's default yaw and pitch.
								e.teleport(new Location(Bukkit.getWorld(yaml.getString(args[1] + ".world")), x, y, z));
								p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + plugin.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.GREEN + " You teleported " + ChatColor.RED + Utilities.getAnimalName(e) + ChatColor.GREEN + " to " + ChatColor.GOLD + args[1] + ChatColor.GREEN + ".");
								return;
							}
							else{
								p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + plugin.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.GOLD + " " + Utilities.getAnimalName(e) + ChatColor.RED + " is not your pet.");
								return;
							}
						}
					}
				}
				// Reached only when no non-player entity was within 5 blocks of the targeted
				// block.
				p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + plugin.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.RED + " You are not looking at a pet.");
			}
			else if(args[0].equalsIgnoreCase("delDest")){
				Utilities.delCoordinates(p, plugin, args[1]);
			}
			else if(args[0].equalsIgnoreCase("editDest")){
				Utilities.editCoordinates(p, plugin, args[1]);
			}
			else{
				Utilities.incorrectUsage(plugin, p);
			}
		}
		else if(args.length == 1){
			if(args[0].equalsIgnoreCase("listDests")){
				File f = new File(plugin.getDataFolder(), "playerStorage/" + p.getUniqueId() + ".yml");
				YamlConfiguration yaml = YamlConfiguration.loadConfiguration(f);
				List<String> dests = yaml.getStringList("dests");
				// For ["home", "farm"] the loop builds "home, farm, ", and cutting at the last
				// comma prints "home, farm".
				String msg = "";
				for(String s: dests){
					msg = msg + s + ", ";
				}
				p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + plugin.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.GREEN + " These are the destinations you have set:");
				if(msg != ""){
					p.sendMessage(ChatColor.GOLD + msg.substring(0, msg.lastIndexOf(',')));
				}
				else{
					// An empty list leaves msg as the original literal, so the None marker is
					// shown instead.
					p.sendMessage(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "None" + ChatColor.GOLD + "]");
				}
				return;
			}
			else{
				Utilities.incorrectUsage(plugin, p);
			}
		}
		else{
			Utilities.incorrectUsage(plugin, p);
		}
		
	}
	
	
	
}
