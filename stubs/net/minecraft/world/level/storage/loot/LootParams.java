// Stand-in for the Minecraft host: what a block's drops are worked out from (no loot tables here).
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;

public class LootParams {
    public static class Builder {
        public final ServerLevel level;

        public Builder(ServerLevel level) { this.level = level; }
    }
}
