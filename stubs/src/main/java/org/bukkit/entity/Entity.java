// Stand-in for the Bukkit API, which cannot be had here: only the members that the plugin calls.
package org.bukkit.entity;

import org.bukkit.Location;

public interface Entity {

	Location getLocation();

	/** Moves the entity, into the location's world where that differs. */
	boolean teleport(Location location);

	/** The name of the entity's type, or a player's name. */
	String getName();

	/** The name given to this entity, or null. */
	String getCustomName();

}
