/*
 * Handles the subcommands a player types after the plugin's command. It accepts setDest, tp,
 * delDest and editDest with a destination name, and listDests and help with no name. Each branch
 * checks its own permission node and sends the shared no-permission message when that check fails.
 * Creating, editing and deleting destinations is handed to Utilities, which keeps one YAML file
 * per player UUID under playerStorage; tp and listDests read that same file directly. Any other
 * argument count or subcommand gets the wrong-usage message.
 */
package tk.renmenix.animaltp.commands;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.AnimalTamer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Tameable;
import org.bukkit.plugin.Plugin;

import tk.renmenix.animaltp.core.AnimalTeleport;
import tk.renmenix.animaltp.util.Utilities;

public class AtpCMD {
	
	/**
	 * AnimalTeleport.onCommand calls this only for players who hold animaltp.use. An IOException
	 * from Utilities' file writes is not caught here and passes back to that caller.
	 */
	public static void exe(Player p, Plugin pl, String[] args) throws IOException {
		
		if(args.length == 2) {
			
			if(args[0].equalsIgnoreCase("setDest")) {
				
				if(p.hasPermission("animaltp.managedests")) {
					Utilities.setCoordinates(p, pl, args[1]);
				} else {
					Utilities.noperms(AnimalTeleport.getInstance(), p);
				}
				
			} else if(args[0].equalsIgnoreCase("tp")) {
				
				if(p.hasPermission("animaltp.tp")) {
					
					// Bukkit's loadConfiguration returns an empty configuration when the file is
					// missing. A player who has never set a destination therefore fails the index
					// check below and is told to set it first.
					File f = new File(pl.getDataFolder(), "playerStorage/" + p.getUniqueId() + ".yml");
					YamlConfiguration yaml = YamlConfiguration.loadConfiguration(f);
					
					// The "dests" list is the index of names. A name is checked there before its
					// coordinates are read, because getDouble on a missing key would quietly give
					// 0.
					if(!yaml.getStringList("dests").contains(args[1])) {
						p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + pl.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.RED + " Please set the destination " + "\"" + ChatColor.GOLD + args[1] +ChatColor.RED + "\"" + " first.");
						return;
					}
					
					String worldName = yaml.getString(args[1] + ".world");
					World world = p.getWorld();
					double x = yaml.getDouble(args[1] + ".x");
					double y = yaml.getDouble(args[1] + ".y");
					double z = yaml.getDouble(args[1] + ".z");
					
					// Only entities in the player's current world are candidates. The loop returns
					// on the first one that passes the check, so when several entities qualify,
					// the list order decides which one is handled.
					List<Entity> entities = p.getWorld().getEntities();
					
					// The stored world name must resolve to a loaded world. Otherwise the
					// destination is reported as gone, along with its stored name.
					if(world != null && worldName != null && Bukkit.getWorld(worldName) != null) {

						for(Entity e : entities) {
							// The target block is the block in the line of sight up to 5 blocks
							// away, with null meaning the default transparent set. An entity
							// matches when it is within 5 blocks of that block. For example, a
							// target at (10,64,10) and a wolf at (13,64,14) are exactly 5 apart,
							// so the wolf matches.
							if(Utilities.isLookingAtEntity(p.getTargetBlock(null, 5), e)) {
								if(e instanceof Tameable) {
									
									Tameable animal = (Tameable) e;
									
									AnimalTamer tamer = animal.getOwner();
									
									// A null owner means the animal has not been tamed.
									if(tamer != null) {
										if(tamer.getUniqueId().equals(p.getUniqueId())) {
											
											// The sound plays at the entity's old location in the
											// player's world, before the entity moves, with volume
											// 5 and pitch 1.
											world.playSound(e.getLocation(), Sound.ENDERMAN_TELEPORT, 5, 1);
											
											// The world is looked up again from the file, so the
											// pet can be sent to a world other than the player's.
											e.teleport(new Location(Bukkit.getWorld(yaml.getString(args[1] + ".world")), x, y, z));
											
											p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + pl.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.GREEN + " You teleported " + ChatColor.RED + Utilities.getAnimalName(e) + ChatColor.GREEN + " to " + ChatColor.GOLD + args[1] + ChatColor.GREEN + ".");
											
											return;
											
										} else {
											p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + pl.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.GOLD + " " + Utilities.getAnimalName(e) +  ChatColor.RED + " is not your pet.");
											return;
										}
									} else {
										p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + pl.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.RED + " This animal is not tamed.");
										return;
									}
									
								} else if(!(e instanceof Player)) {
									p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + pl.getDescription().getName() +ChatColor.BLUE + "]"  + ChatColor.GOLD + " " + Utilities.getAnimalName(e) + ChatColor.RED + " is not a supported pet.");
									return;
								}
							}
						}
						
						// Reached only when no entity in the loop matched.
						p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + pl.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.RED + " You are not looking at a pet.");

					} else {
						p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + pl.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.RED + " The world this destination is set to does not exist (anymore). Worldname: " + ChatColor.GOLD + worldName);
					}
				} else {
					Utilities.noperms(AnimalTeleport.getInstance(), p);
				}				
			} else if(args[0].equalsIgnoreCase("delDest")) {
				
				if(p.hasPermission("animaltp.managedests")) {
					Utilities.delCoordinates(p, pl, args[1]);
				} else {
					Utilities.noperms(AnimalTeleport.getInstance(), p);
				}

			} else if(args[0].equalsIgnoreCase("editDest")) {
				
				if(p.hasPermission("animaltp.managedests")) {
					Utilities.editCoordinates(p, pl, args[1]);
				} else {
					Utilities.noperms(AnimalTeleport.getInstance(), p);
				}
				
			} else {
				Utilities.incorrectUsage(pl, p);
			}
			
		} else if(args.length == 1) {
			
			if(args[0].equalsIgnoreCase("listDests")) {
		
				if(p.hasPermission("animaltp.listdests")) {
					File f = new File(pl.getDataFolder(), "playerStorage/" + p.getUniqueId() + ".yml");
					YamlConfiguration yaml = YamlConfiguration.loadConfiguration(f);
					List<String> dests = yaml.getStringList("dests");
					String msg = "";
					for(String s : dests) {
						msg += s + ", ";
					}
					p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + pl.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.GREEN + " These are the destinations you have set:");
					
					if(msg != "") {
						// The loop leaves a trailing ", ", which is cut at the last comma. For
						// example, [home, farm] builds "home, farm, " and prints "home, farm".
						p.sendMessage(ChatColor.GOLD + msg.substring(0, msg.lastIndexOf(',')));
					} else {
						p.sendMessage(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "None" + ChatColor.GOLD + "]");
					}
				} else {
					Utilities.noperms(AnimalTeleport.getInstance(), p);
				}
				
			} else if(args[0].equalsIgnoreCase("help")) {
				
				Utilities.help(pl, p);

			} else {
				Utilities.incorrectUsage(pl, p);
			}
			
		} else {
			Utilities.incorrectUsage(pl, p);
		}
	}
	
}
