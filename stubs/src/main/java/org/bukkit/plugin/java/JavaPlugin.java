// Stand-in for the Bukkit API, which cannot be had here: only the members that the plugin calls.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private PluginDescriptionFile description;
	private File dataFolder;

	/** Called by the server's loader before onEnable. */
	public final void init(PluginDescriptionFile description, File dataFolder) {
		this.description = description;
		this.dataFolder = dataFolder;
	}

	@Override
	public File getDataFolder() {
		return dataFolder;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	public void onEnable() {
	}

	/** Returns whether the command was handled. */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

}
