/*
 * Carries one int step count, fixed at construction because the field is final and read through
 * getStep.
 */
package com.belbetix.selbedex.model.event;

/** Sticky: the step count the step service should be set to. */
public class StepSetDDEvent {
    private final int step;

    public StepSetDDEvent(int step) {
        this.step = step;
    }

    public int getStep() {
        return step;
    }
}
