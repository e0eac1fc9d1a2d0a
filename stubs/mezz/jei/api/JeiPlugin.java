// Stand-in for JEI's API (stubs/: not JEI's code).
package mezz.jei.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an IModPlugin for the runtime to find. */
@Retention(RetentionPolicy.RUNTIME)
public @interface JeiPlugin {
}
