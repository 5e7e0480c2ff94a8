package io.github.mirara.refinedtweaks;

import io.github.mirara.refinedtweaks.command.RtCommand;
import io.github.mirara.refinedtweaks.core.RtEvents;
import io.github.mirara.refinedtweaks.modules.Modules;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityMobGriefingEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@Mod(Constants.MOD_ID)
public class RefinedTweaksNeoForge {

    /**
     * Runs once at mod construction. The command listener fires on every RegisterCommandsEvent, so
     * the tree is rebuilt for each server.
     */
    public RefinedTweaksNeoForge(IEventBus eventBus) {
        CommonClass.init();
        NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent event) ->
                RtCommand.register(event.getDispatcher()));
        // The common hub's entity use, death and tick events, fed from NeoForge's game bus on the
        // server side only. An armor stand consumes the aimed half of a use, so the plain use never
        // follows for it; every other entity gets the plain use, which keeps one click one call.
        NeoForge.EVENT_BUS.addListener((PlayerInteractEvent.EntityInteractSpecific event) -> {
            if (event.getTarget() instanceof ArmorStand) {
                fireUseEntity(event, event.getTarget());
            }
        });
        NeoForge.EVENT_BUS.addListener((PlayerInteractEvent.EntityInteract event) -> {
            if (!(event.getTarget() instanceof ArmorStand)) {
                fireUseEntity(event, event.getTarget());
            }
        });
        NeoForge.EVENT_BUS.addListener((LivingDeathEvent event) -> {
            if (event.getEntity().level() instanceof ServerLevel) {
                RtEvents.fireLivingDeath(event.getEntity(), event.getSource());
            }
        });
        NeoForge.EVENT_BUS.addListener((ServerTickEvent.Post event) -> RtEvents.fireServerTick(event.getServer()));
        // Trampling, mob griefing and an explosion's blocks, which the modules only judge.
        NeoForge.EVENT_BUS.addListener((BlockEvent.FarmlandTrampleEvent event) -> {
            if (Modules.noTrample.preventsTrample(event.getEntity())) {
                event.setCanceled(true);
            }
        });
        // The ghast's grief is its fireball's explosion, so the fireball is the entity asking.
        NeoForge.EVENT_BUS.addListener((EntityMobGriefingEvent event) -> {
            Entity entity = event.getEntity();
            if ((entity instanceof Creeper && Modules.antiCreeperGrief.isEnabled())
                    || (entity instanceof EnderMan && Modules.antiEndermanGrief.isEnabled())
                    || (entity instanceof LargeFireball && Modules.antiGhastGrief.isEnabled())) {
                event.setCanGrief(false);
            }
        });
        NeoForge.EVENT_BUS.addListener((ExplosionEvent.Detonate event) -> {
            if (event.getLevel() instanceof ServerLevel level && Modules.deathChest.explosionProofActive()) {
                event.getAffectedBlocks().removeIf(pos -> Modules.deathChest.isExplosionProof(level, pos));
            }
        });
    }

    /** Hands a use of {@code target} to the hub; a result other than PASS cancels the use with it. */
    private static <E extends PlayerInteractEvent & ICancellableEvent> void fireUseEntity(E event, Entity target) {
        if (event.getEntity() instanceof ServerPlayer player) {
            InteractionResult result = RtEvents.fireUseEntity(player, target, event.getHand());
            if (result != InteractionResult.PASS) {
                event.setCancellationResult(result);
                event.setCanceled(true);
            }
        }
    }
}
