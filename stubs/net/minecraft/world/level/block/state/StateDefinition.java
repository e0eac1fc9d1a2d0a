// Stand-in for Minecraft 1.20.1's StateDefinition (stubs/: not the game's code).
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
    private StateDefinition() {
    }

    public static class Builder<O, S> {
        final List<Property<?>> properties = new ArrayList<>();

        public Builder<O, S> m_61104_(Property<?>... properties) {
            // Duplicates are kept; the game rejects repeated property names.
            this.properties.addAll(List.of(properties));
            return this;
        }
    }
}
