// Stand-in for Minecraft 1.20.1's CollisionContext (stubs/: not the game's code); the workbench's shapes do not depend on it.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
