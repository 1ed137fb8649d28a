/*
 * Declares one callback that receives a key and its new value.
 */
package com.racegame.turbomotoracing;

public interface CallbackListener {
    void onUpdateValue(String key, Object valueNew);
}
