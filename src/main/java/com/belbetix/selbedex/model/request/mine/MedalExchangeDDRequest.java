/*
 * Names one medal by id, medaltype and medalname, the same three values a MedalDDResponse list
 * entry carries, so a caller can copy them straight from that entry.
 */
package com.belbetix.selbedex.model.request.mine;

import com.belbetix.selbedex.model.request.BaseAbsDDRequest;

public class MedalExchangeDDRequest extends BaseAbsDDRequest {
    private int id;
    private int medaltype;
    private String medalname;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getMedaltype() { return medaltype; }
    public void setMedaltype(int medaltype) { this.medaltype = medaltype; }
    public String getMedalname() { return medalname; }
    public void setMedalname(String medalname) { this.medalname = medalname; }
}
