package io.github.mirara.refinedtweaks;

import io.github.mirara.refinedtweaks.command.RtCommand;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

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
    }
}
