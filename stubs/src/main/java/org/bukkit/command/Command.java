// Stand-in for the Bukkit API, which cannot be had here: only the members that the plugin calls.
package org.bukkit.command;

public class Command {

	private final String name;

	public Command(String name) {
		this.name = name;
	}

	/** The command's name as plugin.yml gives it, whatever alias was typed. */
	public String getName() {
		return name;
	}

}
