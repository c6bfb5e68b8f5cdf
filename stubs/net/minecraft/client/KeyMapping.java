// A stand-in for the host (Minecraft), not the host: a key binding that counts its presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    final int keyCode;
    private int clicks;

    /**
     * Name and category are dropped here, unlike Minecraft.
     */
    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    void click() { clicks++; }

    /** True once for each press of the key, using that press up. */
    public boolean m_90859_() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }
}
