/*
 * Reports the OAID lookup's outcome: the identifier on success, otherwise a failure message.
 */
package com.belbetix.selbedex.model.callback;

/** The OAID lookup's result. */
public interface MdidDDCallback {
    void mdidSuc(String oaid);

    void mdidFail(String msg);
}
