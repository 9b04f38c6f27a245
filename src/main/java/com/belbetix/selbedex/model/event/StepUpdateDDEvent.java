/*
 * Carries the new step sum as a public final long, which subscribers read directly without a
 * getter.
 */
package com.belbetix.selbedex.model.event;

/** The step sum changed (it is stored under SP_ZOU_STEP_SUM). */
public class StepUpdateDDEvent {
    public final long step;

    public StepUpdateDDEvent(long step) {
        this.step = step;
    }
}
