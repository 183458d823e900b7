/*
 * Checks chat and commands in a running game. Plain chat stays in the team and carries a team
 * prefix, while a leading @ sends the message to everyone in the game. A reload can turn team chat
 * off, and other commands need bw.cmd. The short commands /l, /start, /ping, /stats, /fix and
 * /stop must work without an unknown-command reply.
 */
package me.QuaroLio.bedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class InGameChatTest extends ServerHarness {

	@Test
	void teamChatStaysInTheTeamAndAtSpeaksToAll() throws Exception {
		arena();
		start();
		CraftPlayer[] p = running("Steve", "Alex");
		CraftPlayer red = p[0], blue = p[1], other = player("Notch");

		red.chat("we go left");
		assertEquals("[Red] Steve: we go left", last(red));
		assertFalse(got(blue, "we go left"));
		red.chat("@ good luck");
		assertEquals("[@all] [Red] Steve: good luck", last(blue));
		red.chat("@ready or not");
		// The @ is removed, and so is one space after it, so "@ good luck" and "@ready or not"
		// both arrive as plain text.
		assertEquals("[@all] [Red] Steve: ready or not", last(blue));
		red.chat("@");
		// A player outside the game gets none of these messages, and a lone @ reaches him neither.
		assertFalse(got(other, "we go left") || got(other, "good luck") || got(other, "@"));
	}

	@Test
	void aReloadThatTurnsTeamChatOffMakesChatPublic() throws Exception {
		arena();
		start();
		CraftPlayer[] p = running("Steve", "Alex");
		YamlConfiguration c = yaml("config.yml");
		c.set("team-chat", false);
		c.save(data("config.yml"));
		p[0].setPermission("bw.reload", true);
		p[0].chat("/bw reload");
		p[0].chat("we go left");
		// With team chat off, the message reaches the other team in the public format.
		assertTrue(got(p[1], "Steve> we go left"));
	}

	@Test
	void otherCommandsNeedBwCmd() throws Exception {
		arena();
		start();
		CraftPlayer red = running("Steve", "Alex")[0];

		red.chat("/me waves");
		assertFalse(got(red, "Unknown command"));
		red.setPermission("bw.cmd", true);
		red.chat("/me waves");
		// Without bw.cmd, /me is stopped before the server can answer; with it, the server's
		// unknown-command reply comes through.
		assertTrue(got(red, "Unknown command"));
	}

	@Test
	void theShortCommandsRunTheirBwCommands() throws Exception {
		arena();
		start();
		CraftPlayer notch = player("Notch");
		notch.chat("/bw join arena");
		notch.chat("/l");
		assertTrue(got(notch, "Notch left the game"));
		assertEquals(GameMode.SURVIVAL, notch.getGameMode());

		CraftPlayer red = player("Steve"), blue = player("Alex");
		red.chat("/bw join arena");
		blue.chat("/bw join arena");
		choose(red, 0);
		choose(blue, 1);
		red.setPermission("bw.start", true);
		red.chat("/start");
		seconds(7);
		assertEquals(GameMode.SURVIVAL, red.getGameMode(), "started after five seconds");

		// /ping must report the handle's ping field, set here to 42.
		red.getHandle().ping = 42;
		red.chat("/ping");
		assertEquals("[Bedwars] Your ping is 42 ms.", last(red));
		red.chat("/stats");
		assertTrue(got(red, "Played games: 1"));
		red.chat("/fix");
		// After /fix the player must be able to see the other team's player.
		assertTrue(red.canSee(blue));
		red.setPermission("bw.setup", true);
		red.chat("/stop");
		assertTrue(got(red, "Game stopped"));
		assertEquals(GameMode.SURVIVAL, blue.getGameMode());
		assertFalse(got(red, "Unkown command"));
	}
}
