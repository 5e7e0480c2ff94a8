package io.github.mirara.refinedtweaks.modules.mobs;

import io.github.mirara.refinedtweaks.core.Module;
import io.github.mirara.refinedtweaks.core.RtEvents;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Items;

/**
 * Silence a mob by naming it "silence me" or "silenced" with a Name Tag.
 * The mob ends up silent and tagged; renaming it to something else removes the tag
 * and makes it audible again. The name is checked on the next server tick.
 */
public class SilenceMobsModule extends Module {

    public static final String ID = "silence_mobs";
    public static final String TAG = "refinedtweaks.silenced";

    /**
     * Mobs tagged with a Name Tag wait here until the next server tick.
     */
    private final List<Mob> pending = new ArrayList<>();

    public SilenceMobsModule() {
        super(ID, Category.MOBS, true);
    }

    @Override
    public void init() {
        RtEvents.onUseEntity(this::onUse);
        RtEvents.onServerTick(server -> {
            if (!pending.isEmpty()) {
                // A copy is used so the queue is cleared first. Mobs queued during apply wait for
                // the next tick.
                List<Mob> batch = new ArrayList<>(pending);
                pending.clear();
                batch.forEach(this::apply);
            }
        });
    }

    private InteractionResult onUse(ServerPlayer player, Entity entity, InteractionHand hand) {
        if (isEnabled() && entity instanceof Mob mob && player.getItemInHand(hand).is(Items.NAME_TAG)) {
            pending.add(mob); // re-evaluate after the rename is applied
        }
        return InteractionResult.PASS;
    }

    private void apply(Mob mob) {
        // The mob may have died or despawned before the tick.
        if (mob.isRemoved()) return;
        Component name = mob.getCustomName();
        // No name counts as empty. The match ignores case and surrounding spaces.
        String text = name == null ? "" : name.getString().trim();
        boolean wantSilent = text.equalsIgnoreCase("silence me") || text.equalsIgnoreCase("silenced");

        // An already silent mob gets no tag, so a later rename will not make it audible.
        if (wantSilent && !mob.isSilent()) {
            mob.setSilent(true);
            mob.addTag(TAG);
        } else if (!wantSilent && mob.removeTag(TAG)) {
            mob.setSilent(false);
        }
    }
}
