/*
 * Adds the smid and oaid identifiers and three float deviation readings, one for each of the x, y
 * and z axes, to the shared fields. The identifiers start null and the floats start at 0, so a
 * reading that is never set is sent as 0.
 */
package com.belbetix.selbedex.model.request.user;

import com.belbetix.selbedex.model.request.BaseAbsDDRequest;

public class EquipmentDDRequest extends BaseAbsDDRequest {
    private String smid;
    private String oaid;
    private float deviationx;
    private float deviationy;
    private float deviationz;

    public String getSmid() { return smid; }
    public void setSmid(String smid) { this.smid = smid; }
    public String getOaid() { return oaid; }
    public void setOaid(String oaid) { this.oaid = oaid; }
    public float getDeviationx() { return deviationx; }
    public void setDeviationx(float deviationx) { this.deviationx = deviationx; }
    public float getDeviationy() { return deviationy; }
    public void setDeviationy(float deviationy) { this.deviationy = deviationy; }
    public float getDeviationz() { return deviationz; }
    public void setDeviationz(float deviationz) { this.deviationz = deviationz; }
}
