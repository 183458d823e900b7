// Stand-in for the Bukkit API's Server; the working server is org.bukkit.craftbukkit.v1_9_R1.CraftServer.
package org.bukkit;

public interface Server {
}
