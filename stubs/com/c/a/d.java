// Stand-in for the DI library's provider type: builds one object on each call.
package com.c.a;

/**
 * A provider without parameters.
 */
public interface d {

    /**
     * Builds an object.
     */
    Object a();
}
