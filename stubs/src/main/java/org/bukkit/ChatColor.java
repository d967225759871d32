// Stand-in for the Bukkit API, which cannot be had here: only the members that the plugin calls.
package org.bukkit;

public enum ChatColor {

	DARK_RED('4'), GOLD('6'), BLUE('9'), GREEN('a'), RED('c'), BOLD('l');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/** The chat colour code, so that messages concatenate as they do on a server. */
	@Override
	public String toString() {
		return "\u00a7" + code;
	}

}
