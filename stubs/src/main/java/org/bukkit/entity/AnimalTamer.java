// Stand-in for the Bukkit API, which cannot be had here: only the members that the plugin calls.
package org.bukkit.entity;

import java.util.UUID;

public interface AnimalTamer {

	UUID getUniqueId();

}
