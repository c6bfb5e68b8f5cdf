// A stand-in for the host (Minecraft), not the host: the running game's keys, ticks, frames and clicks.
package net.minecraft.client;

import java.awt.Graphics2D;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    public static final int ESCAPE = 256;
    private static final Minecraft INSTANCE = new Minecraft();

    public final int width = 640;
    public final int height = 400;
    private final Font font = new Font();
    private final Set<KeyMapping> keyMappings = new LinkedHashSet<>();
    private Screen screen;

    public static Minecraft m_91087_() { return INSTANCE; }

    /** Shows the screen, or none for null. */
    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.open(width, height, font);
    }

    public Screen getScreen() { return screen; }

    public void addKeyMapping(KeyMapping mapping) { keyMappings.add(mapping); }

    /** Escape closes the open screen; with none open, the key's mappings are clicked. */
    public void keyPress(int keyCode) {
        if (screen == null) {
            for (KeyMapping mapping : keyMappings) {
                if (mapping.keyCode == keyCode) mapping.click();
            }
        } else if (keyCode == ESCAPE) {
            m_91152_(null);
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(keyCode));
    }

    public void tick() {
        if (screen != null) screen.m_86600_();
    }

    public void render(Graphics2D graphics, int mouseX, int mouseY) {
        if (screen != null) screen.m_88315_(new GuiGraphics(graphics), mouseX, mouseY, 0);
    }

    public void click(double mouseX, double mouseY, int button) {
        if (screen != null) screen.m_6375_(mouseX, mouseY, button);
    }
}
