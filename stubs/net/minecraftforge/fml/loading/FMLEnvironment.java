// A stand-in for Forge, not Forge: the side the game runs on. The stand-in host only runs a client.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static final Dist dist = Dist.CLIENT;
}
