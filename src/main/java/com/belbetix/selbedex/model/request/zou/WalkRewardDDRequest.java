/*
 * Claims a walk reward. type, position, the step count in work and redkey are sent as plain
 * fields. position, the steps and redkey appear a second time inside the encrypted data string,
 * together with a service value and seconds. Nothing here ties the plain fields to data, so a
 * caller fills both from one set of values.
 */
package com.belbetix.selbedex.model.request.zou;

import com.belbetix.selbedex.model.request.BaseAbsDDRequest;

public class WalkRewardDDRequest extends BaseAbsDDRequest {
    /** service#position#steps#redkey#seconds, encrypted (CipherUtils.deriveKey, Encryptor). */
    private String data;
    private String type;
    private String position;
    private long work;
    private String redkey;
    /**
     * Four orientation floats travel with the claim, and each is 0 unless it is set.
     */
    private float xOrientation;
    private float yOrientation;
    private float zOrientation;
    /**
     * xyzOrientation has its own setter; nothing here derives it from the three axis values.
     */
    private float xyzOrientation;

    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getPosition() { return position; }
    public void setPosition(String position) { this.position = position; }
    public long getWork() { return work; }
    public void setWork(long work) { this.work = work; }
    public String getRedkey() { return redkey; }
    public void setRedkey(String redkey) { this.redkey = redkey; }
    public float getxOrientation() { return xOrientation; }
    public void setxOrientation(float xOrientation) { this.xOrientation = xOrientation; }
    public float getyOrientation() { return yOrientation; }
    public void setyOrientation(float yOrientation) { this.yOrientation = yOrientation; }
    public float getzOrientation() { return zOrientation; }
    public void setzOrientation(float zOrientation) { this.zOrientation = zOrientation; }
    public float getXyzOrientation() { return xyzOrientation; }
    public void setXyzOrientation(float xyzOrientation) { this.xyzOrientation = xyzOrientation; }
}
