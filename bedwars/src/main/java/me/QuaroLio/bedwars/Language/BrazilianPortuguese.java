/*
 * Supplies Brazilian Portuguese message texts for the Language interface, keyed by message id. A
 * single static, case-insensitive map is shared by all instances. It is filled by setup on the
 * first getList call and handed back directly, so every caller reads and can change the same map.
 * Values carry placeholder tokens that this class leaves as they are.
 */
package me.QuaroLio.bedwars.Language;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.entity.Player;

public class BrazilianPortuguese implements Language {
	/**
	 * CASE_INSENSITIVE_ORDER makes "lore9", "LORE9" and "Lore9" the same key. Lowercase keys below
	 * therefore answer lookups in any case, and iteration follows alphabetical order ignoring case
	 * rather than the order of the put calls.
	 */
	static Map<String, String> m = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
	
	@Override
	public String getName(Player p) {
		// The same display name is returned whatever player is passed.
		return "Português do Brasil";
	}

	@Override
	public Map<String, String> getList(Player p) {
		// The empty check fills the map on first use. It also refills it if every entry has been
		// removed, since the same map object is returned rather than a copy.
		if (m.isEmpty()) {
			setup();
		}
		return m;
	}

	/**
	 * Running setup again re-puts the same values: existing keys are overwritten, not duplicated,
	 * so the entry count stays the same.
	 */
	@Override
	public void setup() {
		// Tokens such as %h1, %h2, %r, %v and %m must stay exactly as written when text is
		// edited. Only the words around them are translated, and several values contain more than
		// one %v.
		m.put("ACH_GET","Conquista desbloqueada: %h1%v%r");
		m.put("ACHIEVEMENTS","Conquistats");
		m.put("ADDSPAWNER","Adicionaste um spawner de '%h1%v%r'");
		m.put("BACK","Voltar");
		m.put("BEDSET","Definiste a cama da equipe %h1%v%r");
		m.put("BOW3","Bow Level 3");
		m.put("BREAKBED","o jogador %h1%v%r partiu a cama da equipe %h1%v%r");
		m.put("BRONZE","Bronze");
		m.put("BY","%h1%v%r feito por %h1%v%r ( %h1%v%r )");
		m.put("CHANGEDIR","Muda a direção da cama");
		m.put("CHOOSETEAM","Escolha a sua equipe");
		m.put("CLICKSET","Clique para definir a localização");
		m.put("CREATED_GAME","Criaste um novo jogo");
		m.put("CURRENT","Presente");
		m.put("DESC","Configure os seus mapas automaticamente");
		m.put("DIED","%h1%v%r morreu");
		m.put("DONTBLOCK","Não bloqueie os jogadores no jogo!");
		m.put("EMPTY","Vazio");
		m.put("ENOUGHTEAMS","Tem equipas suficientes");
		m.put("ERROR","Isto é um erro: %h2%v");
		m.put("EXIT","Sair");
		m.put("FULL","O jogo está cheio");
		m.put("GENERALSETTINGS","Configurações gerais");
		m.put("GETPOINTS","Conseguiste %h1%v%r pontos!");
		m.put("GOLD","Ouro");
		m.put("H_BEDS","%rCamas partidas: %h2%v");
		m.put("H_DEATHS","%rMortes: %h2%v");
		// Keys compare as text, so in iteration order HELP1 is followed by HELP10 through HELP13
		// and only then HELP2.
		m.put("HELP1","%h1/bw %rComando Principal");
		m.put("HELP10","%h1/bw pos2 %rDefine a segunda posição");
		m.put("HELP11","%h1/bw stats (jogador) %rMostra a estatisticas");
		m.put("HELP12","%h1/bw reload %rRecarrega a configuração");
		m.put("HELP13","%h1/bw setjoin [Jogo] [Time] %rCria a entrada de um time");
		m.put("HELP2","%h1/bw help %rMostra todos os comandos");
		m.put("HELP3","%h1/bw add [Name] %rAdiciona um jogo");
		m.put("HELP4","%h1/bw setup (Jogo) %rAbre o menu de configuração");
		m.put("HELP5","%h1/bw start (Jogo) %rComeça o jogo");
		m.put("HELP6","%h1/bw stop [Jogo] %rPara o jogo");
		m.put("HELP7","%h1/bw join [Jogo] %rEntra num jogo");
		m.put("HELP8","%h1/bw leave %rSai de um jogo");
		m.put("HELP9","%h1/bw pos1 %rDefine a primeira posição");
		m.put("HIDE","Esconda-se");
		m.put("HOLOGRAM","Holograma");
		m.put("HOLOSET","Definiste o holograma do lobby");
		m.put("H_KD","%rKDR: %h2%v");
		m.put("H_KILLS","%rPlayers mortos: %h2%v");
		m.put("H_PLAYED","%rJogos jogados: %h2%v");
		m.put("H_WINS","%rJogos ganhos: %h2%v");
		m.put("INFO","Informação");
		m.put("IRON","Ferro");
		m.put("ISPAWN","Spawn de items");
		m.put("JOINEDGAME","%h1%v%r Entrou no jogo");
		m.put("KILLEDBY","%h1%v%r foi morto por %h2%v%r");
		m.put("LBSET","Definiste o lobby");
		m.put("LBYRDY","O lobby está definido");
		m.put("LEFTGAME","%h1%v%r Saiu do jogo");
		m.put("LOADED_GAME","Jogo carregado: %h1%v%r");
		m.put("LOBBY","Lobby");
		m.put("LOCATION","Localização");
		m.put("LORE1","Mate alguem primeiro");
		// Found by a lookup of "LORE9" as well, because of the map's case-insensitive ordering.
		m.put("lore9","Buy 5 safety platforms!");
		m.put("lore10","Use a gravity grenade!");
		m.put("LORE11","Não morra num jogo");
		m.put("LORE12","Compre um arco da classe alta!");
		m.put("LORE13","Mate um player 100 vezes num jogo!");
		m.put("LORE14","Compre 25 poções num jogo!");
		m.put("LORE15","Mate um player com uma picareta");
		m.put("LORE2","Dê a um companheiro de equipa uma espada / uma peça de armadura!");
		m.put("LORE3","Ganhe em menos de 5 minutos!");
		m.put("LORE4","Coloque mais de 500 blocos num jogo!");
		m.put("LORE5","Tenha 64 ouros no seu inventário!");
		m.put("LORE6","Ganhe um jogo depois da sua cama estar destruída!");
		m.put("LORE7","Tenha no fim do jogo 666 itens no inventário!");
		m.put("LORE8","Ganhe um jogo sem nenhum parceiro vivo!");
		m.put("MUSTPLAYER","Voce precisa de ser um player");
		// The NAME entries use suffixes 1 to 15, the same set of suffixes as the LORE entries
		// above, including the lowercase name9 and name10.
		m.put("NAME1","Primeiro Morte");
		m.put("NAME2","Companheiro de Equipe");
		m.put("NAME3","Já acabou?");
		m.put("NAME4","Construtor");
		m.put("NAME5","Fazendeiro");
		m.put("NAME6","Guerreiro de Elite");
		m.put("NAME7","Número do diabo!");
		m.put("NAME8","Melhor Homem");
		m.put("name9","Safe is safe");
		m.put("name10","BOOM");
		m.put("NAME11","Sobrevivendo");
		m.put("NAME12","Apenas o melhor");
		m.put("NAME13","Assasino impiedoso");
		m.put("NAME14","Alquimista");
		m.put("NAME15","Você não pode quebrá-las?");
		m.put("NEWNAME","Já existe um jogo chamado %h1%v%r. Por favor escolhe um novo nome");
		// This value carries %m instead of %v, so whatever fills it must handle that token.
		m.put("NEWSPAWNER","Adicione um spawn de %m");
		m.put("NEXT","Próximo");
		m.put("NO","Não");
		m.put("NOPING","Não foi possível determinar o teu ping!");
		m.put("NOENTITY","Nenhuma entidade foi encontrada no limite");
		m.put("NOGAME","Não existe nenhum jogo chamado %h1%v%r");
		m.put("NOPERM","Não tens a permissão %h1%v%r!");
		m.put("NOREPLACE","Não podes recolocar isso");
		m.put("NOTARGET","Não existe servidor fallback");
		m.put("NOTEAM","'%h1%v%r' não é uma equipe");
		m.put("NOTENOUGHITEMS","Tu não tens %h1%v%r");
		m.put("NOTFIND","O player %h1%v%r não existe");
		m.put("NOTINGAME","Não estás em um jogo");
		m.put("ONETEAM","Deve haver pelo menos duas equipes com jogadores!");
		m.put("OWNBED","Não podes partir a tua cama");
		m.put("PING","O teu ping é %h1%v ms%r.");
		m.put("PLAYING","Estas a usar %h1%v v%v%r.");
		m.put("POS","Definiste a posição %h1%v%r.");
		m.put("PPT","Jogadores por equipe");
		m.put("RELOADED","Recarregaste a configuração");
		m.put("REMOVE","Remover");
		m.put("REMOVED_GAME","Apagaste o jogo %h1%v%r");
		m.put("RGRDY","A região esta definida");
		m.put("SETBED","Definir a cama");
		m.put("SETLOBBY","Definiste a localização do lobby");
		m.put("SETPOS","Precisas de definir as posições primeiro");
		m.put("SETSPAWN","Definiste o spawn de %h1%v%r");
		m.put("SETTEAMSPAWN","Definir o spawn");
		m.put("SETTINGS","Defenições");
		m.put("SHOP","Loja");
		m.put("STARTED","O jogo começou");
		m.put("STARTGAME","Começar jogo");
		m.put("STARTPLAYERS","Jogadores para começar");
		// The trailing space is part of the stored text and is returned as is.
		m.put("STATS","Estaticistas ");
		m.put("STATUS","Estatisticas de %h1%v%r: %h2%v%r");
		m.put("STOPPED","Jogo parado");
		// Only the suffixes 1, 4, 5, 7, 9, 10, 11, 14 and 15 are defined; any other T_ key gets
		// null from this map.
		m.put("T_1","Laranja");
		m.put("T_10","Magenta");
		m.put("T_11","Azul");
		m.put("T_14","Vermelho");
		m.put("T_15","Preto");
		m.put("T_4","Amarelo");
		m.put("T_5","Verde");
		m.put("T_7","Cinzento ");
		m.put("T_9","Azul claro");
		m.put("TEAMCHEST","Baú da equipe");
		m.put("TEAMFULL","A equipe está cheia");
		m.put("TEAMNOTFOUND","O time não foi enontrado");
		m.put("TEAMRDY","Equipe %h1%v%r está preparada");
		m.put("TEAMS","Equipes");
		m.put("TELEPORT","Clique para teleportar");
		m.put("TELEPORTER","Teleportador");
		m.put("TRAPALERT","Uma armadilha foi ativada!");
		m.put("UNKNOWN_CMD","Comando desconhecido: %h1%v%r");
		m.put("VILLAGER","Aldeão");
		m.put("VIPJOINED","Um player VIP entrou");
		m.put("WIN","A equipe %h1%v%r ganhou o jogo");
		m.put("YES","Sim");
		m.put("YOURTEAM","Tu estarás no time %h1%v%r");
		// Lowercase keys also match uppercase lookups. A later put of "GAMESTART1" would replace
		// this entry rather than add a second one.
		m.put("gamestart1", "The game starts in %h1%v%r seconds.");
		m.put("gamestart2", "The game starts in %h1%v%r second.");
		m.put("mapby", "This map was built by %h1%v%r.");
		m.put("builderremoved", "You removed the builder of this map.");
		m.put("builderset", "You set the builder of this map to %h1%v%r.");
		m.put("help14", "%h1/bw builder [game] (builder) %rSets the builder of the map");
		m.put("help15", "%h1/bw top [north|south|west|east] %rCreate a Top10-wall");
		m.put("topcreated", "You created a Top10-wall with the ID %h1%v%r.");
		m.put("topremoved", "You have removed the Top10-wall.");
		m.put("restart1", "The game restarts in %h1%v%r seconds.");
		m.put("restart2", "The game starts in %h1%v%r second.");
	}

	@Override
	public String getError(Player p, String msg) {
		// The fallback text uses '&' colour codes that are not translated here. For example, msg
		// "NOTEAM" yields "&4TEXTO ERRO! Reporte isto: (&aNOTEAM&4)".
		return "&4TEXTO ERRO! Reporte isto: (&a" + msg + "&4)";
	}
}
