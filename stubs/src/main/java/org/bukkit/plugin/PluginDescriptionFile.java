// Stand-in for the Bukkit API, which cannot be had here: only the members that the plugin calls.
package org.bukkit.plugin;

/** The name and version that the plugin's plugin.yml gives. */
public class PluginDescriptionFile {

	private final String name;
	private final String version;

	public PluginDescriptionFile(String name, String version) {
		this.name = name;
		this.version = version;
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

}
