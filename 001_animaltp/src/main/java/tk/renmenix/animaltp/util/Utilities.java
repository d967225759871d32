/*
 * Holds the chat helpers (help, wrong usage, no permission), the per-player destination store, and
 * the entity matching and naming used by tp. The store is playerStorage/<uuid>.yml in the plugin's
 * data folder. Its "dests" list indexes the names, and each name is a section holding world, x, y
 * and z. Each of setCoordinates, editCoordinates and delCoordinates loads the file, makes sure the
 * folder and file exist, checks the index, changes it and saves.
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

import tk.renmenix.animaltp.core.AnimalTeleport;

public class Utilities {
	
	public static void help(Plugin pl, Player p) {
		
		p.sendMessage("");
		// The version shown comes from the plugin's description.
		p.sendMessage(ChatColor.BLUE + "------" + ChatColor.BOLD + "[" + ChatColor.GOLD + ChatColor.BOLD + "AnimalTeleport " + ChatColor.RED + "V " + pl.getDescription().getVersion() + ChatColor.BLUE + ChatColor.BOLD + "]"  + ChatColor.BLUE + "------");
		p.sendMessage(ChatColor.GOLD + "/animaltp setDest [DestName]" + ChatColor.BLUE + " - Set a destination point.");
		p.sendMessage(ChatColor.GOLD + "/animaltp editDest [DestName]" + ChatColor.BLUE + " - Edit a destination point.");
		p.sendMessage(ChatColor.GOLD + "/animaltp listDests" + ChatColor.BLUE + " - List destination points.");
		p.sendMessage(ChatColor.GOLD + "/animaltp delDest [DestName]" + ChatColor.BLUE + " - Delete destination point.");
		p.sendMessage(ChatColor.GOLD + "/animaltp tp [DestName]" + ChatColor.BLUE + " - Teleport animal to destination point.");
		p.sendMessage(ChatColor.GOLD + "/animaltp help" + ChatColor.BLUE + " - Shows the help menu.");
		p.sendMessage(ChatColor.BLUE + "----------" + ChatColor.BOLD + "[" + ChatColor.GOLD + "By ExampleDev" + ChatColor.BLUE + ChatColor.BOLD + "]"  + ChatColor.BLUE + "------------");
		
	}
	
	/**
	 * The file is loaded before the folder and file are created. A missing file loads as an empty
	 * configuration, and the empty file created here is replaced on save.
	 */
	public static void setCoordinates(Player p, Plugin pl, String positionName) throws IOException {
		
		File folder = new File(pl.getDataFolder(), "playerStorage");
		File f = new File(pl.getDataFolder(), "playerStorage/" + p.getUniqueId() + ".yml");
		YamlConfiguration yaml = YamlConfiguration.loadConfiguration(f);
		
		if(!(folder.exists())) {
			folder.mkdirs();
		}
		
		if(!(f.exists())) {
			f.createNewFile();
		}
		
		List<String> dests = yaml.getStringList("dests");
		
		// Duplicates are rejected before the name rules below are checked.
		if(dests.contains(positionName)) {
			p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + pl.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.GOLD + " " + positionName + ChatColor.RED +  " does already exist.");
			return;
		}
		
		// "dests" itself or a '.' in the name would overwrite the index or another destination's section.
		if(positionName.equals("dests") || positionName.contains(".")) {
			incorrectUsage(pl, p);
			return;
		}
		
		// The name is added to the index and written back, along with the player's current world
		// and position. Yaw and pitch are not stored.
		dests.add(positionName);
		
		yaml.set("dests", dests);
		yaml.set(positionName + ".world", p.getWorld().getName());
		yaml.set(positionName + ".x", p.getLocation().getX());
		yaml.set(positionName + ".y", p.getLocation().getY());
		yaml.set(positionName + ".z", p.getLocation().getZ());
		yaml.save(f);
		
		p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + pl.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.GREEN + " Destination: " + ChatColor.GOLD + positionName + ChatColor.GREEN + " has been set.");
		
	}
	
	/**
	 * Follows the same steps as setCoordinates, but the name must already be in the index. The
	 * index is left unchanged, and only world and x, y, z are overwritten with the player's
	 * current position.
	 */
	public static void editCoordinates(Player p, Plugin pl, String positionName) throws IOException {
		
		File folder = new File(pl.getDataFolder(), "playerStorage");
		File f = new File(pl.getDataFolder(), "playerStorage/" + p.getUniqueId() + ".yml");
		YamlConfiguration yaml = YamlConfiguration.loadConfiguration(f);
		
		if(!(folder.exists())) {
			folder.mkdirs();
		}
		
		if(!(f.exists())) {
			f.createNewFile();
		}
		
		List<String> dests = yaml.getStringList("dests");
		
		if(!dests.contains(positionName)) {
			p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + pl.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.GOLD + " " + positionName + ChatColor.DARK_RED +  " does not exist.");
			return;
		}
		
		yaml.set(positionName + ".world", p.getWorld().getName());
		yaml.set(positionName + ".x", p.getLocation().getX());
		yaml.set(positionName + ".y", p.getLocation().getY());
		yaml.set(positionName + ".z", p.getLocation().getZ());
		yaml.save(f);
		
		p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + pl.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.GREEN + " Destination: " + ChatColor.GOLD + positionName + ChatColor.GREEN + " has been edited.");
		
	}
	
	/**
	 * Removes the name from the index and clears its whole section, so a later setDest with the
	 * same name starts fresh.
	 */
	public static void delCoordinates(Player p, Plugin pl, String positionName) throws IOException {
		
		File folder = new File(pl.getDataFolder(), "playerStorage");
		File f = new File(pl.getDataFolder(), "playerStorage/" + p.getUniqueId() + ".yml");
		YamlConfiguration yaml = YamlConfiguration.loadConfiguration(f);
		
		if(!(folder.exists())) {
			folder.mkdirs();
		}
		
		if(!(f.exists())) {
			f.createNewFile();
		}
		
		List<String> dests = yaml.getStringList("dests");
		
		if(!dests.contains(positionName)) {
			p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + pl.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.GOLD + " " + positionName + ChatColor.DARK_RED +  " does not exist.");
			return;
		}
		
		dests.remove(positionName);
		
		yaml.set("dests", dests);
		// Setting a path to null removes it, so this clears world, x, y and z together.
		yaml.set(positionName, null);

		yaml.save(f);
		
		p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + pl.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.RED + " Destination: " + ChatColor.GOLD + positionName + ChatColor.RED + " has been deleted.");
		
	}
	
	public static void incorrectUsage(Plugin pl, Player p) {

		p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + pl.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.RED + ChatColor.BOLD + " Wrong usage.");
		// Points the player to the /atp help command.
		p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + pl.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.RED + " Please type " + ChatColor.GOLD + "/atp help" + ChatColor.RED + " for more info.");
		
	}
	
	/**
	 * Compares only the distance between the block's location (its minimum corner) and the
	 * entity's location, including exactly 5.
	 */
	public static boolean isLookingAtEntity(Block b, Entity e) {
		
		if(b.getLocation().distance(e.getLocation()) <= 5) {
			return true;
		} else {
			return false;
		}
		
	}
	
	/**
	 * Uses the name-tag name when one is set, otherwise the entity's default name.
	 */
	public static String getAnimalName(Entity e) {
		
		if(!(e.getCustomName() == null)) {
			return e.getCustomName();
		} else {
			return e.getName();
		}
		
	}
	
	/**
	 * Takes the plugin instance to read its name for the message prefix.
	 */
	public static void noperms(AnimalTeleport plugin, Player p) {
		p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + plugin.getDescription().getName() + ChatColor.BLUE + "]" + ChatColor.RED + " " + "You dont have the permission to do that!");
	}

}
