/*
 * Checks combat in a running game of two players against one. Hits and arrows between team mates
 * are cancelled. A void death is credited to the last player who hurt the victim, and a player
 * with a bed respawns at his team spawn. The compass points at the nearest enemy, and a player
 * whose bed is gone becomes a spectator the others cannot see.
 */
package me.QuaroLio.bedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Arrow;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.Test;

class FightTest extends ServerHarness {

	/**
	 * Spawns the arrow at the shooter's eyes and sets its shooter, so the damage it deals can be
	 * traced back to that player.
	 */
	Arrow arrow(CraftPlayer shooter) {
		Arrow a = world.spawn(shooter.getEyeLocation(), Arrow.class);
		a.setShooter(shooter);
		return a;
	}

	@Test
	void teamHitsFailTheLastAttackerGetsTheKillAndTheBedDecidesTheRespawn() throws Exception {
		arena();
		String d = read("data.yml");
		// ppt 1 becomes 2, so Red can hold two players against Alex alone in Blue.
		write("data.yml", d.replace("ppt: 1", "ppt: 2"));
		start();
		CraftPlayer steve = player("Steve"), notch = player("Notch"), alex = player("Alex");
		for (CraftPlayer p : new CraftPlayer[] { steve, notch, alex }) p.chat("/bw join arena");
		choose(steve, 0);
		choose(notch, 0);
		choose(alex, 1);
		steve.setPermission("bw.start", true);
		steve.chat("/bw start");
		seconds(7);

		assertFalse(server.damage(notch, steve, DamageCause.ENTITY_ATTACK, 5), "a team mate's hit");
		assertFalse(server.damage(notch, arrow(steve), DamageCause.PROJECTILE, 5), "a team mate's arrow");
		assertEquals(20, notch.getHealth());

		// Hit by Steve's arrow, Alex then falls into the void: the kill is Steve's.
		assertTrue(server.damage(alex, arrow(steve), DamageCause.PROJECTILE, 4));
		server.damage(alex, null, DamageCause.VOID, 1);
		assertTrue(got(notch, "Alex was killed by Steve"));
		// Eleven ticks after the death Alex must be alive again, at the Blue spawn (-9.5, 64,
		// 0.5), in survival mode.
		server.tick(11);
		assertFalse(alex.isDead());
		assertEquals(new Location(world, -9.5, 64, 0.5), alex.getLocation());
		assertEquals(GameMode.SURVIVAL, alex.getGameMode());

		// The compass shows the nearest enemy.
		server.move(notch, new Location(world, -5.5, 64, 0.5));
		server.move(alex, new Location(world, -8.5, 64, 0.5));
		assertEquals(notch.getLocation(), alex.getCompassTarget());

		// The block at (-10,64,5) is half of Blue's bed, so after it is broken the 30-damage hit
		// cannot lead to a respawn and Alex becomes a flying spectator whom Steve cannot see.
		server.breakBlock(steve, block(-10, 64, 5));
		server.damage(alex, steve, DamageCause.ENTITY_ATTACK, 30);
		assertTrue(alex.getAllowFlight(), "a spectator");
		assertFalse(steve.canSee(alex));
	}
}
