// Stand-in for the Bukkit API's Bed material data: bit 0x8 marks the head half.
package org.bukkit.material;

import org.bukkit.Material;

public class Bed extends MaterialData {
	public Bed(Material type, byte data) {
		super(type, data);
	}

	public boolean isHeadOfBed() {
		return (getData() & 0x8) == 0x8;
	}
}
