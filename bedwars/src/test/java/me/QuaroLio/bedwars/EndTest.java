/*
 * Ends a running game by letting one team's only player quit. Two seconds later the remaining team
 * is declared the winner in chat and in a title, fireworks are spawned, and its player is sent
 * back to height 100. Ten seconds after that the player stands at 64, and a new join works again
 * and hands out the bed item.
 */
package me.QuaroLio.bedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Firework;
import org.junit.jupiter.api.Test;

class EndTest extends ServerHarness {

	@Test
	void theLastTeamLeftWinsWithFireworksAndTheGameOpensAgain() throws Exception {
		arena();
		start();
		CraftPlayer[] p = running("Steve", "Alex");
		CraftPlayer red = p[0];
		server.quit(p[1]);
		seconds(2);
		assertTrue(got(red, "The team Red won the game"));
		assertEquals("The team Red won the game", text(red.getTitle()));
		assertTrue(world.getEntities().stream().anyMatch(e -> e instanceof Firework));
		assertEquals(100, red.getLocation().getBlockY());

		seconds(10);
		assertEquals(64, red.getLocation().getBlockY());
		red.chat("/bw join arena");
		assertEquals(100, red.getLocation().getBlockY());
		assertEquals(Material.BED, red.getInventory().getItem(0).getType());
	}
}
