package com.racegame.turbomotoracing;

public final class Constants {
    // print the update URL
    public static final boolean TEST = false;
    // copy the bundled www assets beside an update
    public static final boolean UPGRADE_COPY = true;
}
