// A stand-in for the host (Minecraft), not the host: a screen with buttons.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class Screen {
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    private final List<Button> widgets = new ArrayList<>();

    protected Screen(Component title) {}

    /** Sets the size and font, then runs m_7856_. */
    public void open(int width, int height, Font font) {
        this.f_96543_ = width;
        this.f_96544_ = height;
        this.f_96547_ = font;
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() {}

    protected <T extends Button> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void m_86600_() {}

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Button widget : widgets) widget.render(graphics, f_96547_);
    }

    public void m_280273_(GuiGraphics graphics) {
        // One flat fill here; Minecraft draws a gradient, or dirt with no world loaded.
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    /** Hands the click to the widget under it; true when one took it. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (Button widget : widgets) {
            if (widget.mouseClicked(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    public boolean m_7043_() { return true; }
}
