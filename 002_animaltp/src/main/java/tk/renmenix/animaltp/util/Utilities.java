/*
 * Helper methods used by AtpCMD: storing destinations per player, printing usage, finding a
 * looked-at entity and choosing a display name. Each storage method loads playerStorage/<player
 * UUID>.yml and creates the folder and an empty file if they are missing. It then checks the name
 * against the "dests" list, applies its change and saves. The file is loaded before it is created,
 * so a new player starts from an empty configuration, which the save then writes into the new
 * file.
 */
package tk.renmenix.animaltp.util;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Utilities {
	
	/**
	 * Records the player's current world and position under a new name and rejects names that
	 * already exist. The duplicate check runs before the reserved-name check, so an existing name
	 * always gets the "already exists" message.
	 */
	public static void setCoordinates(Player p, Plugin plugin, String positionName) throws IOException{
		
		File folder = new File(plugin.getDataFolder(), "playerStorage");
		File f = new File(plugin.getDataFolder(), "playerStorage/" + p.getUniqueId() + ".yml");
		YamlConfiguration yaml = YamlConfiguration.loadConfiguration(f);
		if(!folder.exists()){
			folder.mkdirs();
		}
		if(!f.exists()){
			f.createNewFile();
		}
		List<String> dests = yaml.getStringList("dests");
		if(dests.contains(positionName)){
			p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + plugin.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.GOLD + " " +  positionName + ChatColor.RED + " does already exist.");
			return;
		}
		// The name is used as a config path beside the "dests" list, so "dests" itself or a '.'
		// would overwrite the list or another destination's section.
		if(positionName.equals("dests") || positionName.contains(".")){
			incorrectUsage(plugin, p);
			return;
		}
		// The name is appended, so listDests shows destinations in the order they were created.
		dests.add(positionName);
		yaml.set("dests", dests);
		// Only the world name and coordinates are saved; the player's facing direction is not
		// kept.
		yaml.set(positionName + ".world", p.getWorld().getName());
		yaml.set(positionName + ".x", p.getLocation().getX());
		yaml.set(positionName + ".y", p.getLocation().getY());
		yaml.set(positionName + ".z", p.getLocation().getZ());
		yaml.save(f);
		p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + plugin.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.GREEN + " Destination: " +  ChatColor.GOLD + positionName + ChatColor.GREEN + " has been set.");
		
	}
	
	/**
	 * Moves an existing destination to the player's current position; the "dests" list itself is
	 * left as it was.
	 */
	public static void editCoordinates(Player p, Plugin plugin, String positionName) throws IOException{
		
		File folder = new File(plugin.getDataFolder(), "playerStorage");
		File f = new File(plugin.getDataFolder(), "playerStorage/" + p.getUniqueId() + ".yml");
		YamlConfiguration yaml = YamlConfiguration.loadConfiguration(f);
		if(!folder.exists()){
			folder.mkdirs();
		}
		if(!f.exists()){
			f.createNewFile();
		}
		List<String> dests = yaml.getStringList("dests");
		// Unknown names are reported and nothing is saved, although the empty file may already
		// have been created above.
		if(!dests.contains(positionName)){
			p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + plugin.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.GOLD + " " +  positionName + ChatColor.DARK_RED + " does not exist.");
			return;
		}
		yaml.set(positionName + ".world", p.getWorld().getName());
		yaml.set(positionName + ".x", p.getLocation().getX());
		yaml.set(positionName + ".y", p.getLocation().getY());
		yaml.set(positionName + ".z", p.getLocation().getZ());
		yaml.save(f);
		p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + plugin.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.GREEN + " Destination: " + ChatColor.GOLD + positionName + ChatColor.GREEN + " has been edited.");
		
	}
	
	/**
	 * Removes a destination from the name list and deletes its section, so the name can be set
	 * again later.
	 */
	public static void delCoordinates(Player p, Plugin plugin, String positionName) throws IOException{
		
		File folder = new File(plugin.getDataFolder(), "playerStorage");
		File f = new File(plugin.getDataFolder(), "playerStorage/" + p.getUniqueId() + ".yml");
		YamlConfiguration yaml = YamlConfiguration.loadConfiguration(f);
		if(!folder.exists()){
			folder.mkdirs();
		}
		if(!f.exists()){
			f.createNewFile();
		}
		List<String> dests = yaml.getStringList("dests");
		if(!dests.contains(positionName)){
			p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + plugin.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.GOLD + " " +  positionName + ChatColor.DARK_RED + " does not exist.");
			return;
		}
		dests.remove(positionName);
		yaml.set("dests", dests);
		// Setting the path to null removes the whole section, including its world and coordinate
		// keys.
		yaml.set(positionName, null);
		yaml.save(f);
		p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + plugin.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.RED + " Destination: " + ChatColor.GOLD + positionName + ChatColor.RED + " has been deleted.");
		
	}
	
	/**
	 * Sends four lines: an error line, a heading, the subcommand names and the argument forms.
	 */
	public static void incorrectUsage(Plugin plugin, Player p){
		p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + plugin.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.RED + " Wrong usage.");
		p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + plugin.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.GREEN + " Correct usage:");
		p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + plugin.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.GREEN + " /animalteleport [tp, setDest, delDest, editDest, listDests]");
		p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + plugin.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.GREEN + " [NewDestName, DestName]");
	}
	
	// An entity counts as looked at when it is within 5 blocks of the targeted block
	public static boolean isLookingAtEntity(Block b, Entity e){
		// The distance is measured from the block's corner location. For example, a block at (10,
		// 64, 10) and an entity at (13, 64, 14) are exactly 5 apart, which counts as looked at.
		if(b.getLocation().distance(e.getLocation()) <= 5){
			return true;
		}
		return false;
	}
	
	/**
	 * A custom name is preferred so named pets are shown as their owner named them; otherwise the
	 * entity's default name is used.
	 */
	public static String getAnimalName(Entity e){
		if(e.getCustomName() != null){
			return e.getCustomName();
		}
		return e.getName();
	}
	
}
