// Stand-in for DataFixerUpper's Type (stubs/: not the library's code); the mod passes null for it.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
