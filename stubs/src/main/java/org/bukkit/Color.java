// Stand-in for the Bukkit API's Color.
package org.bukkit;

public final class Color {
	public static final Color AQUA = fromRGB(0x00, 0xFF, 0xFF), BLACK = fromRGB(0, 0, 0), NAVY = fromRGB(0, 0, 0x80),
			GRAY = fromRGB(0x80, 0x80, 0x80), PURPLE = fromRGB(0x80, 0, 0x80), ORANGE = fromRGB(0xFF, 0xA5, 0),
			LIME = fromRGB(0, 0xFF, 0), RED = fromRGB(0xFF, 0, 0), YELLOW = fromRGB(0xFF, 0xFF, 0);

	private final int rgb;

	private Color(int rgb) {
		this.rgb = rgb;
	}

	public static Color fromRGB(int red, int green, int blue) {
		// No 0 to 255 range check here; Bukkit throws IllegalArgumentException.
		return new Color((red << 16) | (green << 8) | blue);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Color && ((Color) o).rgb == rgb;
	}

	@Override
	public int hashCode() {
		return rgb;
	}

	@Override
	public String toString() {
		return "Color:" + Integer.toHexString(rgb);
	}
}
