// A stand-in for the host (Minecraft), not the host: the font that screens draw text with.
package net.minecraft.client.gui;

public class Font {
    /**
     * An AWT sans-serif face, not Minecraft's bitmap glyphs.
     */
    final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9);
}
