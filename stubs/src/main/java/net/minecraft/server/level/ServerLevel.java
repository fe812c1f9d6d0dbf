// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import net.minecraft.world.level.*;

public class ServerLevel extends Level {
    /** The client's level, which gets what block entities send; may be null. */
    public final Level client;

    public ServerLevel(Level client) {
        super(false);
        this.client = client;
    }
}
