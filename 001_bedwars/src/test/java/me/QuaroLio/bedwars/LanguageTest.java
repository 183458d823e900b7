package me.QuaroLio.bedwars;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class LanguageTest extends ServerHarness {

	@Test
	void eachPlayerGetsTheTableOfHisLocaleWithTheValuesFilledIn() throws Exception {
		start();
		CraftPlayer hans = player("Hans"), joao = player("Joao"), zed = player("Zed");
		hans.getHandle().locale = "de_DE";
		joao.getHandle().locale = "pt_BR";
		zed.getHandle().locale = "xx_XX";
		hans.chat("/bw");
		assertTrue(got(hans, "Du spielst Bedwars v1.0"));
		assertTrue(got(hans, "Bedwars ist von QuaroLio ( https://example.org/bedwars )"));
		hans.chat("/bw join nosuchgame");
		assertTrue(got(hans, "Es gibt das Spiel nosuchgame nicht."));
		// The Brazilian table is written with upper-case keys.
		joao.chat("/bw join nosuchgame");
		assertTrue(got(joao, "Não existe nenhum jogo chamado nosuchgame"));
		zed.chat("/bw join nosuchgame");
		assertTrue(got(zed, "There is no game called nosuchgame"));
	}
}
