/*
 * Carries one tab position, fixed at construction because the field is final, so each event names
 * exactly one tab.
 */
package com.belbetix.selbedex.model.event;

/** Sticky: asks the main screen for tab 1 to 4. */
public class MainFragmeDDEvent {
    private final int position;

    public MainFragmeDDEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
