/*
 * Supplies the Spanish text for message ids through the Language interface. getList fills one
 * static, case-insensitive map through setup the first time it finds the map empty, then hands
 * back that same map. Values are stored as patterns with tokens such as %v, %h1, %h2 and %r, and
 * this class never replaces them. Every method ignores its Player argument, so all players get the
 * same text.
 */
package me.QuaroLio.bedwars.Language;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.entity.Player;

/**
 * Spanish message table keyed by message id. The table is built on first lookup rather than when
 * the class loads.
 */
public class Spanish implements Language {

	/**
	 * The map is static, so all instances and all players share one table. Keys compare ignoring
	 * case, so "Shop" finds "shop", and a put whose key differs only in case replaces the earlier
	 * entry.
	 */
	static Map<String, String> m = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

	@Override
	public String getName(Player p) {
		return "Espa\u00f1ol";
	}

	@Override
	public Map<String, String> getList(Player p) {
		// The empty check makes the first lookup build the table. If any caller later clears the
		// returned map, the next call rebuilds it.
		if (m.isEmpty())
			setup();
		// This returns the live shared map, not a copy. A caller that puts or removes entries
		// changes the text for every instance and every player.
		return m;
	}

	/**
	 * Because setup is public through the interface, it can be called directly to rebuild the
	 * table, whether or not getList has run.
	 */
	@Override
	public void setup() {
		// Clearing first lets setup run again as a full rebuild, so keys dropped from this list do
		// not survive.
		m.clear();

		// The order of puts does not affect lookup. Iterating the map follows the case-insensitive
		// key order: "ach_get" comes before "achievements" because '_' (95) sorts below 'i' (105).
		m.put("achievements", "Logros");
		// The %h1%v%r pattern wraps the inserted value between a %h1 token and a %r token. This
		// class stores only the pattern.
		m.put("ach_get", "Logro desbloqueado: %h1%v%r");

		// nameN and loreN share the achievement number. AchievementListener grants 2 to a teammate
		// who picks up a dropped item, 4 at 500 placed blocks, 5 for a 64 gold stack and 12 for
		// the bow3 item, matching lore2, lore4, lore5 and lore12.
		m.put("name1", "Primera sangre");
		// Keys compare character by character, so iteration order runs name1, name10 through
		// name15, then name2. It is not numeric.
		m.put("name2", "Jugador de equipo");
		m.put("name3", "Ya se ha acabado?");
		m.put("name4", "Trabajador de construcci\u00f3n");
		m.put("name5", "Coleccionista");
		m.put("name6", "Guerrero \u00e9lite");
		m.put("name7", "N\u00famero del Diablo!");
		m.put("name8", "El mejor jugador!");
		m.put("name9", "Safe is safe");
		m.put("name10", "BOOM");
		m.put("name11", "Guerrero del survivir");
		m.put("name12", "S\u00f3lo el mej\u00f3r!");
		m.put("name13", "Matad\u00f3r despiadado");
		m.put("name14", "Alquimista");
		m.put("name15", "No las puedes reducir?");

		// Each loreN is the description text paired with the nameN of the same number.
		m.put("lore1", "Se el primero, que mata a alguien.");
		m.put("lore2", "Da le armadura o una espada a un camarado del equipo.");
		m.put("lore3", "Gana un juego en 5 Minutos!");
		m.put("lore4", "Pon m\u00e1s de 500 bloques en un juego.");
		m.put("lore5", "Encuentra un stack de oro.");
		m.put("lore6", "Gana un juego s\u00edn cama.");
		m.put("lore7", "Ten exactamente 666 art\u00edculos en el inventario.");
		m.put("lore8", "Gana un juego s\u00edn un equipo.");
		m.put("lore9", "Buy 5 safety platforms!");
		m.put("lore10", "Use a gravity grenade!");
		m.put("lore11", "No te mueres en un juego");
		m.put("lore12", "Compra el arco mej\u00f3r!");
		m.put("lore13", "Mata 100 veces un Jugador en un juego!");
		m.put("lore14", "Compra 25 poci\u00f3nes en un juego");
		m.put("lore15", "Mata un jugador con una piqueta!");

		// Only these team numbers have an entry, so any other t_ key has no text in this table.
		m.put("t_1", "Naranja");
		m.put("t_4", "Amarillo");
		m.put("t_5", "Verde");
		m.put("t_7", "Gris");
		m.put("t_9", "Turquesa");
		m.put("t_10", "Lila");
		m.put("t_11", "Azul");
		m.put("t_14", "Rojo");
		// Keys t_1 to t_15 are not contiguous. A loop over every number in that range would find
		// no entry for t_2, t_3, t_6, t_8, t_12 or t_13.
		m.put("t_15", "Negro");

		m.put("shop", "Tienda de BedWars");
		// This one wraps its value in %h2 rather than %h1, so the inserted value carries a
		// different token from most messages.
		m.put("error", "Ha habido un fallo: %h2%v%r");
		m.put("loaded_game", "El juego %h1%v%r se ha cargado.");
		m.put("mustplayer", "Tienes que ser un jugador!");
		// Two %v tokens sit inside one %h1 span, separated by " v". Filling them with 4 and 4
		// would read "Juegas 4 v4" inside the highlighted part.
		m.put("playing", "Juegas %h1%v v%v%r");
		// This message takes three values, filled in the order they appear.
		m.put("by", "%h1%v%r es de %h1%v%r ( %h1%v%r )");
		m.put("desc", "Maneja tus cartas de BedWars automaticamente!");
		// The helpN entries continue as help14 and help15 further down. In iteration order, help10
		// to help15 fall between help1 and help2.
		m.put("help1", "%h1/bw %rcommando general");
		m.put("help2", "%h1/bw help %rVe todos los commandos");
		m.put("help3", "%h1/bw add [Nombre del juego] %rA\u00f1ade un juego");
		m.put("help4", "%h1/bw setup (Juego) %rAbre el Menu");
		m.put("help5", "%h1/bw start (Juego) %rArranca un juego");
		m.put("help6", "%h1/bw stop [Juego] %rDetiende un juego");
		m.put("help7", "%h1/bw join [Juego] %rUnete a un juego");
		m.put("help8", "%h1/bw leave %rAbandona un juego");
		m.put("help9", "%h1/bw pos1 %rEstablece la primera posici\u00f3n");
		m.put("help10", "%h1/bw pos2 %rEstablece la segunda posici\u00f3n");
		m.put("help11", "%h1/bw stats (Jugador) %rMuestra las estad\u00edsticas");
		m.put("help12", "%h1/bw reload %rRecarga los ajustes");
		m.put("help13", "%h1/bw setjoin [Juego] [Equipo] %rA\u00f1ade un soporte de la armadura para unirse a un equipo");
		m.put("teamnotfound", "No se ha encontrado este equipo!");
		m.put("noentity", "No se ha encontrado una entidad en alcance");
		m.put("yourteam", "Vas a ser en el equipo %h1%v%r");
		m.put("noperm", "Insuficientes permisos %h1%v%r");
		m.put("created_game", "Has creado un nuevo juego");
		m.put("newname", "Ya existe un juego que se llama %h1%v%r. Por favor, elige otro nombre.");
		m.put("nogame", "El juego %h1%v%r no existe.");
		m.put("noteam", "'%h1%v%r' no es un equipo.");
		m.put("teamfull", "El equipo es lleno!");
		m.put("removed_game", "Has eliminado el juego %h1%v%r");
		m.put("setspawn", "Has puesto el Spawn de team %h1%v%r.");
		m.put("setlobby", "Has puesto el Spawn de la lobby.");
		m.put("addspawner", "Has creado un Spawner para el material '%h1%v%r'.");
		m.put("gold", "Oro");
		m.put("iron", "Hierro");
		m.put("bronze", "Bronce");
		m.put("status", "Estado de %h1%v%r: %h2%v%r");
		m.put("full", "El juego esta lleno.");
		m.put("vipjoined", "Und jugador VIP se ha unido al juego.");
		m.put("chooseteam", "Elige tu equipo");
		m.put("joinedgame", "%h1%v%r se ha unido al juego.");
		m.put("leftgame", "%h1%v%r ha abandonado el juego.");
		m.put("stopped", "Juego detenido");
		m.put("started", "Spiel arrancado");
		m.put("breakbed", "El jugador %h1%v%r ha destruido la cama de team %h1%v%r!");
		m.put("win", "El Team %h1%v%r ha ganado!");
		m.put("notingame", "No estas en un juego.");
		m.put("startgame", "Arranca el juego.");
		m.put("hide", "Oculta tu nombre");
		m.put("setpos", "Primero, tienes que poner las dos posiciones!");
		m.put("pos", "Has puesto la posicion numero %h1%v%r.");
		m.put("exit", "Abandonar el juego");
		m.put("settings", "Ajustes");
		m.put("back", "Atr\u00e1s");
		m.put("teams", "Equipos");
		m.put("lobby", "Lobby");
		m.put("ispawn", "Spawner");
		m.put("clickset", "Clic para poner el lugar");
		m.put("teleport", "Clic para teleportarte al lugar");
		m.put("remove", "Eliminar");
		m.put("info", "Informacion");
		m.put("location", "Lugar");
		m.put("ppt", "Jugador per equipo");
		m.put("setbed", "Pon la cama");
		m.put("setteamspawn", "Pon el Spawn");
		m.put("bedset", "Has puesto la cama para el equipo %h1%v%r.");
		// This entry and teamrdy use a bare %v with no %h or %r tokens around it, so the inserted
		// value carries no highlight token.
		m.put("newspawner", "A\u00f1ade un Spawner para %v.");
		m.put("unknown_cmd", "Commando desconocido: %h1%v%r");
		m.put("enoughteams", "Hay suficiente equipos");
		m.put("teamrdy", "El equipo %v esta hecho");
		m.put("lbyrdy", "Puesto la lobby");
		m.put("rgrdy", "Puesto el lugar");
		m.put("getpoints", "Has obtenido %h1%v%r Puntos!");
		m.put("stats", "Estadisticas");
		// The h_ statistics lines start with %r and put %h2 just before the value, with no closing
		// %r after it.
		m.put("h_beds", "%rCamas destroidas: %h2%v");
		m.put("h_kills", "%rMatos: %h2%v");
		m.put("h_deaths", "%rMuertos: %h2%v");
		m.put("h_kd", "%rK/D: %h2%v");
		m.put("h_played", "%rJuegos jugados: %h2%v");
		m.put("h_wins", "%rJuegos ganados: %h2%v");
		m.put("notfind", "El jugador %h1%v%r no se ha encontrado");
		m.put("oneteam", "Hay que haber por lo menos 2 jugadores!");
		m.put("reloaded", "Has recargado los ajustes.");
		m.put("ownbed", "No puedes destruir tu propia cama!");
		m.put("lbset", "Has puesto la posicion de la lobby.");
		m.put("noreplace", "No puedes sustituir este bloque.");
		m.put("notarget", "No se podia encontrar un Fallback-Server!");
		m.put("died", "%h1%v%r se ha muerto.");
		m.put("killedby", "%h1%v%r ha sido matado por %h2%v%r");
		m.put("changedir", "Cambiar la orientacion de la cama");
		m.put("current", "%rActualmente:");
		m.put("no", "No");
		m.put("yes", "Si");
		m.put("notenoughitems", "No tienes suficiente %h1%v%r");
		m.put("hologram", "Holograma");
		m.put("holoset", "Has puesto la posicion del Holograma");
		m.put("empty", "Vacio");
		// " ms" sits inside the highlighted span, before %r, so the unit is marked together with
		// the number.
		m.put("ping", "Tu ping es %h1%v ms%r.");
		m.put("noping", "Tu ping no podia ser descubrido!");
		m.put("generalsettings", "Ajustes");
		m.put("startplayers", "Minimal jugadores");
		m.put("teamchest", "Teamchest");
		m.put("trapalert", "Una trampa ha sido activado!");
		m.put("next", "Siguente");
		m.put("villager", "Aldeano");
		m.put("teleporter", "Teleporter");
		m.put("dontblock", "No bloquees otros jugadores!");
		// gamestart1 is worded for several seconds and gamestart2 for one. Keep both keys if the
		// text changes.
		m.put("gamestart1", "The game starts in %h1%v%r seconds.");
		m.put("gamestart2", "The game starts in %h1%v%r second.");
		m.put("mapby", "This map was built by %h1%v%r.");
		m.put("builderremoved", "You removed the builder of this map.");
		m.put("builderset", "You set the builder of this map to %h1%v%r.");
		m.put("help14", "%h1/bw builder [game] (builder) %rSets the builder of the map");
		m.put("help15", "%h1/bw top [north|south|west|east] %rCreate a Top10-wall");
		m.put("topcreated", "You created a Top10-wall with the ID %h1%v%r.");
		m.put("topremoved", "You have removed the Top10-wall.");
		// restart1 and restart2 follow the same plural-and-singular split as gamestart1 and
		// gamestart2.
		m.put("restart1", "The game restarts in %h1%v%r seconds.");
		m.put("restart2", "The game restarts in %h1%v%r second.");
		m.put("bow3", "Bow Level 3");
	}

	/**
	 * This works without the table: it neither reads nor builds the map, so it can be used even
	 * when a key has no entry.
	 */
	@Override
	public String getError(Player p, String msg) {
		// Unlike the table values, this string uses '&'-prefixed codes around msg rather than %h
		// and %r tokens. A null msg is concatenated as the text "null".
		return "&4TEXT FEHLER! Melde das: (&a" + msg + "&4)";
	}

}
