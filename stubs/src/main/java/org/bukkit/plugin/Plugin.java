// Stand-in for the Bukkit API, which cannot be had here: only the members that the plugin calls.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {

	File getDataFolder();

	PluginDescriptionFile getDescription();

}
