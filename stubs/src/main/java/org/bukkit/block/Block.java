// Stand-in for the Bukkit API, which cannot be had here: only the members that the plugin calls.
package org.bukkit.block;

import org.bukkit.Location;

public interface Block {

	Location getLocation();

}
