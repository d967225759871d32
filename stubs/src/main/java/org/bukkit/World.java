// Stand-in for the Bukkit API, which cannot be had here: only the members that the plugin calls.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Entity;

public interface World {

	String getName();

	/** Every entity in this world, players included. */
	List<Entity> getEntities();

	void playSound(Location location, Sound sound, float volume, float pitch);

}
