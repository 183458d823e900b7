// Stand-in for the Bukkit API's BlockPlaceEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends BlockEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	private boolean cancel;

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}

	private final BlockState replacedState;
	private final Block placedAgainst;
	private final ItemStack itemInHand;
	private final Player player;
	/**
	 * placedAgainst and canBuild are stored but have no getters here, unlike Bukkit's
	 * getBlockAgainst() and canBuild(); getBlockPlaced() is also absent.
	 */
	private final boolean canBuild;

	public BlockPlaceEvent(Block placedBlock, BlockState replacedBlockState, Block placedAgainst, ItemStack itemInHand, Player thePlayer, boolean canBuild) {
		super(placedBlock);
		this.replacedState = replacedBlockState;
		this.placedAgainst = placedAgainst;
		this.itemInHand = itemInHand;
		this.player = thePlayer;
		this.canBuild = canBuild;
	}

	public Player getPlayer() {
		return player;
	}

	public BlockState getBlockReplacedState() {
		return replacedState;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}
}
