// Stand-in for the Bukkit API, which cannot be had here: only the members that the plugin calls.
package org.bukkit.entity;

public interface Tameable extends Entity {

	/** Who tamed this animal, or null when it is untamed. */
	AnimalTamer getOwner();

}
