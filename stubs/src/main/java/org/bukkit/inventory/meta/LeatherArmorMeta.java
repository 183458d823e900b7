// Stand-in for the Bukkit API's LeatherArmorMeta.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public class LeatherArmorMeta extends ItemMeta {
	private Color color = Color.fromRGB(0xA0, 0x65, 0x40);

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color == null ? Color.fromRGB(0xA0, 0x65, 0x40) : color;
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o) && color.equals(((LeatherArmorMeta) o).color);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
