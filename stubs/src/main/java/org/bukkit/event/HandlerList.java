// Stand-in for the Bukkit API's HandlerList. Events name their own list, as in Bukkit; the stand-in
// plug-in manager dispatches by the class that declares getHandlerList().
package org.bukkit.event;

public class HandlerList {
}
