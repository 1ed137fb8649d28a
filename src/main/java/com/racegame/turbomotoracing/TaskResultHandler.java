/*
 * Keeps a CallbackListener, supplied at construction, in a final field.
 */
package com.racegame.turbomotoracing;

public class TaskResultHandler {
    private final CallbackListener listener;

    public TaskResultHandler(CallbackListener listener) {
        this.listener = listener;
    }
}
