/*
 * Places a trap for a team at a block location in a game, and springs it on a player. create
 * stores the game, team and location and adds the trap to the game's trap list, which activate
 * depends on. When sprung, the trap gives the player blindness, weakness and slowness, sends each
 * owning team member an alert message and a sound, sets the trap block to air and removes the trap
 * from the game. PotionEffect is built through a reflected constructor so that either a
 * five-argument or a four-argument constructor can be used.
 */
package me.QuaroLio.bedwars.GUI.Shop;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import me.QuaroLio.bedwars.Language.Messages;
import me.QuaroLio.bedwars.Main;
import me.QuaroLio.bedwars.Manager.Game;
import me.QuaroLio.bedwars.Manager.Sounds;
import me.QuaroLio.bedwars.Manager.Team;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Trap {

    private Game game = null;
    private Team team = null;
    /**
     * Converted to ticks by multiplying by 20, so 10 seconds gives 200 ticks.
     */
    private int duration = 10; //In seconds
    /**
     * Bukkit amplifiers start at zero, so 1 means level II.
     */
    private int amplifierBlindness = 1;
    private int amplifierSlowness = 1;
    private int amplifierWeakness = 1;
    private Location location = null;

    public Game getGame() {
        return game;
    }

    public void create(Game game, Team team, Location location) {
        this.game = game;
        this.team = team;
        this.location = location;
        this.game.traps.add(this);
    }

    public void activate(Player player) {
        try {
            List<PotionEffect> effects = new ArrayList<>();
            Constructor<PotionEffect> potionEffectConstr = this.getPotionConstructor();
            PotionEffect blind = null;
            // Five parameters means the constructor also takes a particles flag, which is passed
            // as true. Otherwise only the ambient flag is passed. A null constructor throws here,
            // and the catch below logs it.
            if(potionEffectConstr.getParameterTypes().length == 5) {
                blind = potionEffectConstr.newInstance(PotionEffectType.BLINDNESS, this.duration * 20, this.amplifierBlindness, true, true);
            } else {
                blind = potionEffectConstr.newInstance(PotionEffectType.BLINDNESS, this.duration * 20, this.amplifierBlindness, true);
            }
            effects.add(blind);

            PotionEffect weak = null;
            if(potionEffectConstr.getParameterTypes().length == 5) {
                weak = potionEffectConstr.newInstance(PotionEffectType.WEAKNESS, this.duration * 20, this.amplifierWeakness, true, true);
            } else {
                weak = potionEffectConstr.newInstance(PotionEffectType.WEAKNESS, this.duration * 20, this.amplifierWeakness, true);
            }
            effects.add(weak);

            PotionEffect slow = null;
            if(potionEffectConstr.getParameterTypes().length == 5) {
                slow = potionEffectConstr.newInstance(PotionEffectType.SLOW, this.duration * 20, this.amplifierSlowness, true, true);
            } else {
                slow = potionEffectConstr.newInstance(PotionEffectType.SLOW, this.duration * 20, this.amplifierSlowness, true);
            }
            effects.add(slow);

            if(effects.size() > 0) {
                for(PotionEffect effect : effects) {
                    // Any existing effect of the same type is removed first so that this trap's
                    // duration and amplifier are the ones applied.
                    if(player.hasPotionEffect(effect.getType())) {
                        player.removePotionEffect(effect.getType());
                    }
                    player.addPotionEffect(effect);
                }
            }

            for(Player member : this.team.get()) {
                member.sendMessage(Main.instance.prefix + ChatColor.RED + Messages.msg(member, "trapalert"));
                Sounds.sendSound(member, "ENTITY_SHEEP_HURT");
            }
            // Clearing the block and unregistering the trap means it can only be sprung once.
            this.location.getBlock().setType(Material.AIR);
            this.game.traps.remove(this);
        } catch (Exception ex) {
            Main.instance.error(ex);
        }
    }

    /**
     * The five-parameter lookup is tried first. If it fails, that error is logged even when the
     * four-parameter lookup then succeeds. If both lookups fail, the method returns null.
     */
    private Constructor<PotionEffect> getPotionConstructor() {
        Constructor<PotionEffect> effectConstructor = null;
        try {
            effectConstructor = PotionEffect.class.getConstructor(PotionEffectType.class, int.class, int.class, boolean.class, boolean.class);
            return effectConstructor;
        } catch (Exception ex) {
            Main.instance.error(ex);
            try {
                effectConstructor = PotionEffect.class.getConstructor(PotionEffectType.class, int.class, int.class, boolean.class);
            } catch (Exception e) {
                Main.instance.error(e);
            }
        }
        return effectConstructor;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Team getPlacedTeam() {
        return team;
    }

}
