package Checkers;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod(CheckersMod.MODID)
public class CheckersMod {
    public static final String MODID = "checkers";

    public CheckersMod() {
        // Key mappings are registered on the mod bus and key presses are handled on the Forge bus,
        // so the two classes go to different buses. Both use client-only types, so a dedicated
        // server registers neither.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            FMLJavaModLoadingContext.get().getModEventBus().register(ClientModEvents.class);
            MinecraftForge.EVENT_BUS.register(ClientForgeEvents.class);
        }
    }

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        /**
         * The translation keys are resolved through the mod's language files.
         */
        public static final KeyMapping OPEN_CHECKERS = new KeyMapping("key.checkers.open", InputConstants.Type.KEYSYM, 71,
                "category.checkers");

        @SubscribeEvent
        public static void onKeyRegister(RegisterKeyMappingsEvent event) {
            event.register(OPEN_CHECKERS);
        }
    }

    public static class ClientForgeEvents {
        @SubscribeEvent
        public static void onKeyInput(InputEvent.Key event) {
            // A new CheckersScreen, and with it a new CheckersGame, is built on each trigger, so
            // no game state carries over.
            if (ClientModEvents.OPEN_CHECKERS.m_90859_()) {
                Minecraft.m_91087_().m_91152_(new CheckersScreen());
            }
        }
    }
}
