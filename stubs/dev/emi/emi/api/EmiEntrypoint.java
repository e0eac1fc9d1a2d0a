// Stand-in for EMI's API (stubs/: not EMI's code).
package dev.emi.emi.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EmiEntrypoint {
}
