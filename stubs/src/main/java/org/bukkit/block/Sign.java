// Stand-in for the Bukkit API's Sign; its lines are the block's own.
package org.bukkit.block;

public class Sign extends BlockState {
	public Sign(Block block) {
		super(block);
	}

	private String[] lines() {
		return block.getWorld().cell(block.getX(), block.getY(), block.getZ(), true).lines;
	}

	public String[] getLines() {
		return lines().clone();
	}

	public String getLine(int index) {
		return lines()[index];
	}

	public void setLine(int index, String line) {
		lines()[index] = line;
	}
}
