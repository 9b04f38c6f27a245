/*
 * Reports the fingerprint lookup's outcome: an id on success, otherwise a failure message.
 */
package com.belbetix.selbedex.model.callback;

/** The device fingerprint lookup's result. */
public interface SzlmDDCallback {
    void szlmSuc(String id);

    void szlmFail(String msg);
}
