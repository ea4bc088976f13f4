// Stand-in for the DI library's parameterised provider type: builds one object from the params
// handed to each call.
package com.c.a;

/**
 * A provider that takes a parameter.
 */
public interface e {

    /**
     * Builds an object from params (which may be null).
     */
    Object a(Object params);
}
