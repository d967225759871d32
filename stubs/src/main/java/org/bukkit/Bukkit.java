// Stand-in for the Bukkit API, which cannot be had here: only the members that the plugin calls.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public final class Bukkit {

	private static Map<String, World> worlds = new HashMap<>();

	private Bukkit() {
	}

	/** Called by the server with its loaded worlds. */
	public static void setWorlds(Map<String, World> loaded) {
		worlds = loaded;
	}

	/** The loaded world of that name, or null. */
	public static World getWorld(String name) {
		return worlds.get(name);
	}

}
