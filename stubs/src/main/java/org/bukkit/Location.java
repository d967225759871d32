// Stand-in for the Bukkit API, which cannot be had here: only the members that the plugin calls.
package org.bukkit;

public class Location {

	private final World world;
	private final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	/** Locations in two different worlds have no distance. */
	public double distance(Location o) {
		if(o.world != world) {
			throw new IllegalArgumentException("Cannot measure distance between " + name(world) + " and " + name(o.world));
		}
		return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
	}

	private static String name(World w) {
		return w == null ? "no world" : w.getName();
	}

}
