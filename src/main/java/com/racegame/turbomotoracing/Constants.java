/*
 * Holds two compile-time boolean flags: TEST is off and UPGRADE_COPY is on.
 */
package com.racegame.turbomotoracing;

public final class Constants {
    public static final boolean TEST = false;
    public static final boolean UPGRADE_COPY = true;
}
