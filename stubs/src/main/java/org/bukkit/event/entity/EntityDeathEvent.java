// Stand-in for the Bukkit API's EntityDeathEvent.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class EntityDeathEvent extends EntityEvent {
	private static final HandlerList handlers = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	private final List<ItemStack> drops;
	/**
	 * Unlike Bukkit, there is no getDroppedExp(), so a set value cannot be read back.
	 */
	private int dropExp;

	public EntityDeathEvent(LivingEntity entity, List<ItemStack> drops, int droppedExp) {
		super(entity);
		this.drops = drops;
		this.dropExp = droppedExp;
	}

	public List<ItemStack> getDrops() {
		return drops;
	}

	public void setDroppedExp(int exp) {
		dropExp = exp;
	}
}
