// Stand-in for the Bukkit API's Command.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class Command {
	private final String name;
	/**
	 * Usage starts empty in this stub, while Bukkit's Command(name) sets it to "/" plus the name.
	 */
	private String usage = "";
	private List<String> aliases = new ArrayList<>();

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usage;
	}

	public Command setUsage(String usage) {
		this.usage = usage == null ? "" : usage;
		return this;
	}

	public List<String> getAliases() {
		return aliases;
	}

	public Command setAliases(List<String> aliases) {
		this.aliases = aliases;
		return this;
	}
}
