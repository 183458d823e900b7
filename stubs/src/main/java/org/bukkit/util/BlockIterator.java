// Stand-in for the Bukkit API's BlockIterator: the blocks along an entity's line of sight.
package org.bukkit.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;

public class BlockIterator implements Iterator<Block> {
	private final Iterator<Block> blocks;

	public BlockIterator(LivingEntity entity, int maxDistance) {
		Location eye = entity.getEyeLocation();
		// Sampling every tenth of a block can skip corner-clipped blocks that Bukkit's exact
		// traversal visits.
		Vector step = eye.getDirection().multiply(0.1);
		List<Block> list = new ArrayList<>();
		Location at = eye.clone();
		for (int i = 0; i <= maxDistance * 10; i++) {
			Block b = at.getBlock();
			if (!list.contains(b)) list.add(b);
			at.add(step);
		}
		blocks = list.iterator();
	}

	@Override
	public boolean hasNext() {
		return blocks.hasNext();
	}

	@Override
	public Block next() {
		return blocks.next();
	}
}
