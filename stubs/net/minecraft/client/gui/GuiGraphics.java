// A stand-in for the host (Minecraft), not the host: draws on a java.awt.Graphics2D.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;

public class GuiGraphics {
    private final Graphics2D g;

    public GuiGraphics(Graphics2D g) { this.g = g; }

    /** Fills the rectangle, blending by the colour's alpha byte. */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Draws text with its top-left at x, y; a colour with no alpha byte is opaque. */
    public void m_280488_(Font font, String text, int x, int y, int color) {
        if ((color >>> 24) == 0) color |= 0xFF000000;
        g.setFont(font.awtFont);
        g.setColor(new Color(color, true));
        // No drop shadow here, unlike Minecraft's drawString.
        g.drawString(text, x, y + g.getFontMetrics().getAscent());
    }

    /** Draws text centred on x. */
    public void m_280137_(Font font, String text, int x, int y, int color) {
        g.setFont(font.awtFont);
        m_280488_(font, text, x - g.getFontMetrics().stringWidth(text) / 2, y, color);
    }
}
