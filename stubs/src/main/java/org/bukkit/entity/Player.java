// Stand-in for the Bukkit API, which cannot be had here: only the members that the plugin calls.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

public interface Player extends Entity, AnimalTamer, CommandSender {

	boolean hasPermission(String name);

	World getWorld();

	/** The block the player looks at, at most maxDistance blocks away; transparent lists see-through block types. */
	Block getTargetBlock(Set<?> transparent, int maxDistance);

}
