// Stand-in for the Bukkit API's EntityType.
package org.bukkit.entity;

public enum EntityType {
	DROPPED_ITEM, ARROW, SNOWBALL, FIREWORK, VILLAGER, PLAYER, UNKNOWN
}
