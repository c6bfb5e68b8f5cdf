// A stand-in for the host (Minecraft), not the host: only what the mod uses.
package com.mojang.blaze3d.platform;

public class InputConstants {
    /**
     * Only KEYSYM; Minecraft's Type also has SCANCODE and MOUSE.
     */
    public enum Type { KEYSYM }
}
