// Stand-in for the Bukkit API's Player. What a player is sent (messages, titles, sounds, plug-in
// messages) is kept so that a driver can read it; messages are printed too.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.WeatherType;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_9_R1.CraftServer;
import org.bukkit.plugin.Plugin;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends HumanEntity implements CommandSender, OfflinePlayer, ProjectileSource {
	private String displayName, listName;
	private boolean op;
	private final Map<String, Boolean> permissions = new HashMap<>();
	private final Set<Player> hidden = new HashSet<>();
	private final List<String> messages = new ArrayList<>();
	private final List<Sound> sounds = new ArrayList<>();
	private final List<String> pluginMessages = new ArrayList<>();
	private String title, subtitle;
	private int level, foodLevel = 20;
	private float exp;
	private boolean allowFlight, flying, sneaking, sprinting, dead;
	private long playerTime;
	private WeatherType weather;
	private Location compassTarget;
	private Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();

	protected Player(String name, UUID uuid) {
		super(name, uuid);
		displayName = name;
		listName = name;
	}

	@Override
	public EntityType getType() {
		return EntityType.PLAYER;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + getName() + "] " + ChatColor.stripColor(message));
	}

	/** Everything this player has been sent, oldest first. */
	public List<String> getMessages() {
		return messages;
	}

	public void chat(String msg) {
		CraftServer.get().chat(this, msg);
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** A permission set for this player, or else whether the player is an operator. */
	@Override
	public boolean hasPermission(String name) {
		Boolean set = permissions.get(name.toLowerCase());
		return set != null ? set : op;
	}

	public void setPermission(String name, boolean value) {
		permissions.put(name.toLowerCase(), value);
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name == null ? getName() : name;
	}

	public String getPlayerListName() {
		return listName;
	}

	public void setPlayerListName(String name) {
		listName = name == null ? getName() : name;
	}

	/**
	 * The body is empty here, whereas in Bukkit this resends the whole inventory to the client.
	 */
	public void updateInventory() {
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public void hidePlayer(Player player) {
		hidden.add(player);
	}

	public void showPlayer(Player player) {
		hidden.remove(player);
	}

	public boolean canSee(Player player) {
		return !hidden.contains(player);
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public float getExp() {
		return exp;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int value) {
		foodLevel = value;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
		if (!flight) flying = false;
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean value) {
		if (value && !allowFlight) throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
		flying = value;
	}

	public void setSneaking(boolean sneak) {
		sneaking = sneak;
	}

	public void setSprinting(boolean sprinting) {
		this.sprinting = sprinting;
	}

	public boolean isDead() {
		return dead;
	}

	public void setDead(boolean dead) {
		this.dead = dead;
	}

	public long getPlayerTime() {
		return playerTime;
	}

	public void setPlayerTime(long time, boolean relative) {
		// The relative flag is ignored, whereas in Bukkit a relative time is an offset that keeps
		// following the world clock.
		playerTime = time;
	}

	public void setPlayerWeather(WeatherType type) {
		weather = type;
	}

	public Location getCompassTarget() {
		return compassTarget;
	}

	public void setCompassTarget(Location loc) {
		compassTarget = loc;
	}

	public void sendTitle(String title, String subtitle) {
		this.title = title;
		this.subtitle = subtitle;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		// Only the sound is kept, location, volume and pitch are ignored, and nothing is played.
		sounds.add(sound);
	}

	public List<Sound> getSounds() {
		return sounds;
	}

	public void sendPluginMessage(Plugin source, String channel, byte[] message) {
		// Stored without Bukkit's channel-registration and size checks, which throw there, and the
		// payload is read as UTF-8 text.
		pluginMessages.add(channel + ":" + new String(message, java.nio.charset.StandardCharsets.UTF_8));
	}

	/** The plug-in messages sent to this player's connection, as "channel:payload". */
	public List<String> getPluginMessages() {
		return pluginMessages;
	}

	@Override
	public String toString() {
		return "CraftPlayer{name=" + getName() + "}";
	}
}
