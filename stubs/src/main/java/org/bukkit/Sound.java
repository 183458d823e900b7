// Stand-in for the Bukkit API's Sound, with the 1.8 names.
package org.bukkit;

public enum Sound {
	LEVEL_UP, ITEM_PICKUP, SHEEP_IDLE, ENDERDRAGON_GROWL, CHEST_OPEN, NOTE_PLING, ANVIL_USE
}
