/*
 * Checks the message tables. Each player gets the texts of the table for his client locale, with
 * values filled in, and an unknown locale gets English. A scan of the sources checks that the
 * English, German, French, Spanish and Brazilian tables hold every key the compiled code asks for,
 * that certain texts keep their %v placeholder, and that all seven tables name the third bow the
 * same way.
 */
package me.QuaroLio.bedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import me.QuaroLio.bedwars.Language.BrazilianPortuguese;
import me.QuaroLio.bedwars.Language.Chinese;
import me.QuaroLio.bedwars.Language.English;
import me.QuaroLio.bedwars.Language.French;
import me.QuaroLio.bedwars.Language.German;
import me.QuaroLio.bedwars.Language.Language;
import me.QuaroLio.bedwars.Language.Russian;
import me.QuaroLio.bedwars.Language.Spanish;

import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class LanguageTest extends ServerHarness {

	@Test
	void eachPlayerGetsTheTableOfHisLocaleWithTheValuesFilledIn() throws Exception {
		start();
		CraftPlayer hans = player("Hans"), joao = player("Joao"), zed = player("Zed");
		hans.getHandle().locale = "de_DE";
		joao.getHandle().locale = "pt_BR";
		// xx_XX matches no table, so the English text is expected.
		zed.getHandle().locale = "xx_XX";
		hans.chat("/bw");
		assertTrue(got(hans, "Du spielst Bedwars v1.0"));
		assertTrue(got(hans, "Bedwars ist von QuaroLio ( https://example.org/bedwars )"));
		hans.chat("/bw join nosuchgame");
		assertTrue(got(hans, "Es gibt das Spiel nosuchgame nicht."));
		hans.chat("/bw tanzen");
		assertTrue(got(hans, "Unbekannter Befehl: tanzen"));
		// The Brazilian table is written with upper-case keys.
		joao.chat("/bw join nosuchgame");
		assertTrue(got(joao, "Não existe nenhum jogo chamado nosuchgame"));
		zed.chat("/bw join nosuchgame");
		assertTrue(got(zed, "There is no game called nosuchgame"));
		CraftPlayer pepe = player("Pepe");
		pepe.getHandle().locale = "es_ES";
		pepe.chat("/bw help");
		assertTrue(got(pepe, "/bw add [Nombre del juego] Añade un juego"));
	}

	@Test
	void theTablesWithTextsHoldEveryKeyTheCodeAsksForAndAllTheShopsBowName() throws Exception {
		Set<String> keys = new TreeSet<>();
		Path src = Path.of("src/main/java");
		// Finds calls to Messages.msg, info, error or success, with or without a first argument,
		// whose key is a string literal; for example Messages.error(p, "no_game") yields no_game.
		// Keys passed in variables are not found.
		Pattern call = Pattern.compile("Messages\\.(?:msg|info|error|success)\\((?:\\w+, *)?\"(\\w+)\"[,)]");
		try (Stream<Path> files = Files.walk(src)) {
			for (Path f : (Iterable<Path>) files::iterator) {
				String rel = src.relativize(f).toString();
				// Only sources with a compiled class under target/classes count; both paths are
				// relative, so the test must run from the project folder.
				if (!rel.endsWith(".java") || !new File("target/classes", rel.replace(".java", ".class")).exists()) continue;
				Matcher m = call.matcher(Files.readString(f));
				while (m.find()) keys.add(m.group(1));
			}
		}
		for (Language l : new Language[] { new English(), new German(), new French(), new Spanish(), new BrazilianPortuguese() }) {
			for (String k : keys)
				assertTrue(l.getList(null).containsKey(k), l.getName(null) + ": " + k);
			// These texts take a value, so each must contain %v.
			for (String k : new String[] { "unknown_cmd", "yourteam", "mapby", "gamestart1", "gamestart2", "restart1", "restart2" })
				assertTrue(l.getList(null).get(k).contains("%v"), l.getName(null) + ": " + k);
		}
		// Russian and Chinese are only checked for the bow3 text, which must read the same in
		// every table.
		for (Language l : new Language[] { new English(), new German(), new French(), new Spanish(), new BrazilianPortuguese(), new Russian(), new Chinese() })
			assertEquals("Bow Level 3", l.getList(null).get("bow3"), l.getClass().getSimpleName());
	}
}
