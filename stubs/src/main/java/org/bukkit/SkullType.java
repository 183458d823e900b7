// Stand-in for the Bukkit API's SkullType.
package org.bukkit;

public enum SkullType {
	SKELETON, PLAYER
}
