// Stand-in for the DI library's module type: a module registers its providers with c when
// m.a(...) installs it.
package com.c;

/**
 * A module. Its a() registers providers through the static methods of {@link c}.
 */
public interface l {

    /**
     * Registers this module's providers.
     */
    void a();
}
