// Stand-in for the Bukkit API's ConsoleCommandSender: prints what it is sent and keeps it.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

public class ConsoleCommandSender implements CommandSender {
	private final List<String> messages = new ArrayList<>();

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[console] " + ChatColor.stripColor(message));
	}

	public List<String> getMessages() {
		return messages;
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}

	@Override
	public boolean hasPermission(String name) {
		return true;
	}
}
