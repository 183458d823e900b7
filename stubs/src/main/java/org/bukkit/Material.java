// Stand-in for the Bukkit API's Material: the 1.8 materials this plug-in and its shop use, with their legacy ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), BEDROCK(7), SANDSTONE(24),
	BED_BLOCK(26, 1), WEB(30), LONG_GRASS(31), DEAD_BUSH(32), WOOL(35), YELLOW_FLOWER(37), RED_ROSE(38), BROWN_MUSHROOM(39),
	RED_MUSHROOM(40), GOLD_BLOCK(41), IRON_BLOCK(42), BRICK(45), TNT(46), MOB_SPAWNER(52), CHEST(54), SOIL(60),
	SIGN_POST(63, 16), WALL_SIGN(68, 16), SNOW(78), GLOWSTONE(89), CAKE_BLOCK(92, 1),
	STAINED_GLASS(95), ENDER_STONE(121), ENDER_CHEST(130), TRIPWIRE(132), CARROT(141), POTATO(142), SKULL(144), HOPPER(154),
	STAINED_CLAY(159), STAINED_GLASS_PANE(160), DOUBLE_PLANT(175),
	IRON_PICKAXE(257, 1), APPLE(260), BOW(261, 1), ARROW(262), DIAMOND(264),
	IRON_INGOT(265), GOLD_INGOT(266), IRON_SWORD(267, 1), WOOD_PICKAXE(270, 1),
	STONE_PICKAXE(274, 1), DIAMOND_PICKAXE(278, 1), GOLD_SWORD(283, 1),
	GOLD_PICKAXE(285, 1), STRING(287), SULPHUR(289), SEEDS(295), LEATHER_HELMET(298, 1), LEATHER_CHESTPLATE(299, 1),
	LEATHER_LEGGINGS(300, 1), LEATHER_BOOTS(301, 1), CHAINMAIL_CHESTPLATE(303, 1),
	SIGN(323, 16), LEATHER(334), CLAY_BRICK(336), PAPER(339), BOOK(340), SLIME_BALL(341), COMPASS(345),
	INK_SACK(351), CAKE(354, 1), BED(355, 1), PUMPKIN_SEEDS(361), MELON_SEEDS(362),
	ENDER_PEARL(368, 16), BLAZE_ROD(369), POTION(373, 1), MONSTER_EGG(383), EXP_BOTTLE(384), FIREBALL(385),
	BOOK_AND_QUILL(386, 1), SKULL_ITEM(397), NETHER_STAR(399), FIREWORK(401), NAME_TAG(421);

	private final int id;
	private final int maxStack;

	Material(int id) {
		this(id, 64);
	}

	Material(int id, int maxStack) {
		this.id = id;
		this.maxStack = maxStack;
	}

	public int getId() {
		return id;
	}

	public int getMaxStackSize() {
		return maxStack;
	}

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) return m;
		}
		return null;
	}

	public static Material getMaterial(String name) {
		try {
			// Upper-cases the name and throws on null here; Bukkit's getMaterial(String) matches
			// only the exact name and gives null for null.
			return valueOf(name.toUpperCase());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
