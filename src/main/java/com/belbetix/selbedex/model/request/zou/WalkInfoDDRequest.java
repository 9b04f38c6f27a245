/*
 * Reports this device's step count in work, a long that stays 0 until it is set.
 */
package com.belbetix.selbedex.model.request.zou;

import com.belbetix.selbedex.model.request.BaseAbsDDRequest;

public class WalkInfoDDRequest extends BaseAbsDDRequest {
    /** Today's steps on this device. */
    private long work;

    public long getWork() { return work; }
    public void setWork(long work) { this.work = work; }
}
