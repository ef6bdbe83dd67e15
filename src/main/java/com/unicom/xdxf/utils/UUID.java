/*
 * Produces random identifiers. The class name hides java.util.UUID, so the call below is fully
 * qualified.
 */
package com.unicom.xdxf.utils;

/**
 * Ids for uploads: the server files an upload under this id, which the form then sends along.
 */
public class UUID {

    /**
     * A new random UUID in its usual text form, e.g. "3f2b...-...".
     */
    public static String id() {
        return java.util.UUID.randomUUID().toString();
    }
}
