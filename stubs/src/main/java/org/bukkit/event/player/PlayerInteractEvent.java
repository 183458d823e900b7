// Stand-in for the Bukkit API's PlayerInteractEvent. As in Bukkit, a click on no block starts with
// the block use denied, and the event counts as cancelled while the block use is denied.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	private final Action action;
	private final ItemStack item;
	private final Block clickedBlock;
	private final BlockFace blockFace;
	private Result useClickedBlock;

	public PlayerInteractEvent(Player who, Action action, ItemStack item, Block clickedBlock, BlockFace clickedFace) {
		super(who);
		this.action = action;
		this.item = item;
		this.clickedBlock = clickedBlock;
		this.blockFace = clickedFace;
		this.useClickedBlock = clickedBlock == null ? Result.DENY : Result.ALLOW;
	}

	@Override
	public boolean isCancelled() {
		return useClickedBlock == Result.DENY;
	}

	@Override
	public void setCancelled(boolean cancel) {
		// Only the block use changes here, while Bukkit's setCancelled also sets the item-in-hand
		// use to DENY, or from DENY back to DEFAULT; this stub has no item-in-hand result at all.
		useClickedBlock = cancel ? Result.DENY : useClickedBlock == Result.DENY ? Result.DEFAULT : useClickedBlock;
	}

	public Action getAction() {
		return action;
	}

	public ItemStack getItem() {
		return item;
	}

	public Block getClickedBlock() {
		return clickedBlock;
	}

	public BlockFace getBlockFace() {
		return blockFace;
	}

	public void setUseInteractedBlock(Result useInteractedBlock) {
		this.useClickedBlock = useInteractedBlock;
	}
}
