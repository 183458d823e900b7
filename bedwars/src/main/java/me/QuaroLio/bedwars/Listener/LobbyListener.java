/*
 * Keeps players of a waiting game inside a protected lobby by cancelling Bukkit events for anyone
 * BedwarsManager reports as in a game whose isWaiting() is true. Each handler checks
 * BedwarsManager.inGame before calling getGame, so players outside a game are left alone.
 * Right-clicks with lobby items open team selection or achievements, set the game's start flag,
 * toggle a disguise, or leave. Clicking a named living entity picks a team. In bungee mode the
 * first registered game also takes in every joining player.
 */
package me.QuaroLio.bedwars.Listener;

import me.QuaroLio.bedwars.Achievements.AchievementManager;
import me.QuaroLio.bedwars.BedwarsManager;
import me.QuaroLio.bedwars.GUI.TeamSelection;
import me.QuaroLio.bedwars.Main;
import me.QuaroLio.bedwars.Manager.Game;
import me.QuaroLio.bedwars.Manager.Team;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;

public class LobbyListener
  implements Listener
{
  /**
   * Read once when the class loads, so Main.instance must already be set by then; a later change
   * to Main.instance is not seen here.
   */
  private static Main plugin = Main.instance;
  
  @EventHandler
  public void onJoin(PlayerJoinEvent e)
  {
    // Only the first game in BedwarsManager.games is used; with no games the join is left alone.
    if (BedwarsManager.games.size() == 0) {
      return;
    }
    Game g = BedwarsManager.games.get(0);
    // Joining is automatic only in bungee mode; otherwise the event passes through unchanged.
    if (g.isBungee())
    {
      g.joinPlayer(e.getPlayer());
      e.setJoinMessage("");
    }
  }
  
  @EventHandler
  public void onClick(InventoryClickEvent e)
  {
    if (!(e.getWhoClicked() instanceof Player)) {
      return;
    }
    Player p = (Player)e.getWhoClicked();
    if (!BedwarsManager.inGame(p)) {
      return;
    }
    if (!BedwarsManager.getGame(p).isWaiting()) {
      return;
    }
    e.setCancelled(true);
  }
  
  @EventHandler
  public void onBreak(BlockBreakEvent e)
  {
    Player p = e.getPlayer();
    if (!BedwarsManager.inGame(p)) {
      return;
    }
    if (!BedwarsManager.getGame(p).isWaiting()) {
      return;
    }
    e.setCancelled(true);
  }
  
  @EventHandler
  public void onBuild(BlockPlaceEvent e)
  {
    Player p = e.getPlayer();
    if (!BedwarsManager.inGame(p)) {
      return;
    }
    if (!BedwarsManager.getGame(p).isWaiting()) {
      return;
    }
    e.setCancelled(true);
  }
  
  @EventHandler
  public void onFly(PlayerToggleFlightEvent e)
  {
    Player p = e.getPlayer();
    if (!BedwarsManager.inGame(p)) {
      return;
    }
    if (!BedwarsManager.getGame(p).isWaiting()) {
      return;
    }
    e.setCancelled(true);
  }
  
  @EventHandler
  public void onSleep(PlayerBedEnterEvent e)
  {
    Player p = e.getPlayer();
    if (!BedwarsManager.inGame(p)) {
      return;
    }
    if (!BedwarsManager.getGame(p).isWaiting()) {
      return;
    }
    e.setCancelled(true);
  }
  
  @EventHandler
  public void onInteractEntity(PlayerInteractEntityEvent e)
  {
    Player p = e.getPlayer();
    if (!BedwarsManager.inGame(p)) {
      return;
    }
    if (!BedwarsManager.getGame(p).isWaiting()) {
      return;
    }
    e.setCancelled(true);
  }
  
  @EventHandler
  public void onFoodLose(FoodLevelChangeEvent e)
  {
    Player p = (Player)e.getEntity();
    if (!BedwarsManager.inGame(p)) {
      return;
    }
    if (!BedwarsManager.getGame(p).isWaiting()) {
      return;
    }
    e.setCancelled(true);
  }
  
  @EventHandler
  public void onDrop(PlayerDropItemEvent e)
  {
    Player p = e.getPlayer();
    if (!BedwarsManager.inGame(p)) {
      return;
    }
    if (!BedwarsManager.getGame(p).isWaiting()) {
      return;
    }
    e.setCancelled(true);
  }
  
  @EventHandler
  public void onPickup(PlayerPickupItemEvent e)
  {
    Player p = e.getPlayer();
    if (!BedwarsManager.inGame(p)) {
      return;
    }
    if (!BedwarsManager.getGame(p).isWaiting()) {
      return;
    }
    e.setCancelled(true);
  }
  
  @EventHandler
  public void onPortal(PlayerPortalEvent e)
  {
    Player p = e.getPlayer();
    if (!BedwarsManager.inGame(p)) {
      return;
    }
    if (!BedwarsManager.getGame(p).isWaiting()) {
      return;
    }
    // The portal trip is cancelled and the player is sent back to the game's lobby location
    // instead.
    e.setCancelled(true);
    p.teleport(BedwarsManager.getGame(p).getLobby());
  }
  
  @EventHandler
  public void onDamage(EntityDamageEvent e)
  {
    if (!(e.getEntity() instanceof Player)) {
      return;
    }
    Player p = (Player)e.getEntity();
    if (!BedwarsManager.inGame(p)) {
      return;
    }
    if (!BedwarsManager.getGame(p).isWaiting()) {
      return;
    }
    // All damage to a waiting player is cancelled; void damage also teleports them to the lobby,
    // since cancelling it alone would leave them below the world.
    e.setCancelled(true);
    if (e.getCause() == EntityDamageEvent.DamageCause.VOID) {
      p.teleport(BedwarsManager.getGame(p).getLobby());
    }
  }
  
  @EventHandler
  public void onEInteract(PlayerInteractAtEntityEvent e)
  {
    if (!BedwarsManager.inGame(e.getPlayer())) {
      return;
    }
    // Unlike the other handlers, this cancels in any game state, not only while waiting.
    e.setCancelled(true);
    if (!(e.getRightClicked() instanceof LivingEntity)) {
      return;
    }
    // The entity's custom name with colours removed is looked up as a team name, e.g. a red "Red"
    // becomes "Red"; the player is moved only if getTeam returns a team.
    String name = ChatColor.stripColor(((LivingEntity)e.getRightClicked()).getCustomName());
    Game g = BedwarsManager.getGame(e.getPlayer());
    Team t = g.getTeam(name);
    if (t != null) {
      g.setTeam(e.getPlayer(), t);
    }
  }
  
  @EventHandler
  public void onInteract(PlayerInteractEvent e)
  {
    // Only right-clicks count; left-clicks pass through untouched.
    if ((e.getAction() != Action.RIGHT_CLICK_AIR) && (e.getAction() != Action.RIGHT_CLICK_BLOCK)) {
      return;
    }
    Player p = e.getPlayer();
    if (!BedwarsManager.inGame(p)) {
      return;
    }
    if (!BedwarsManager.getGame(p).isWaiting()) {
      return;
    }
    // The item checks are separate ifs, but each compares the same held type against a different
    // material, so at most one action fires per click.
    if (p.getItemInHand().getType() == Material.BED) {
      TeamSelection.open(p);
    }
    if (p.getItemInHand().getType() == Material.NETHER_STAR) {
      AchievementManager.openGUI(p);
    }
    if (p.getItemInHand().getType() == Material.DIAMOND) {
      // Only sets the public start flag on the game; nothing else is started here.
      BedwarsManager.getGame(p).start = true;
    }
    // Disguising is skipped when plugin.hide is null, so the name tag then does nothing.
    if ((p.getItemInHand().getType() == Material.NAME_TAG) && (plugin.hide != null))
    {
      if (plugin.hide.isDisguised(p)) {
        plugin.hide.undisguise(p);
      } else {
        plugin.hide.disguise(p);
      }
    }
    if (p.getItemInHand().getType() == Material.SLIME_BALL) {
      // Leaving goes through the /bw leave command as if the player typed it.
      p.chat("/bw leave");
    }
    // Any right-click by a waiting player is cancelled, even with no matching item, so lobby items
    // are never placed or used normally.
    e.setCancelled(true);
  }
}
