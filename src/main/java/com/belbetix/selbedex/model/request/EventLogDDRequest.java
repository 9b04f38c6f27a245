/*
 * Adds four log fields, all strings, to the shared device and session fields; the spelling postion
 * is kept as written, and any field left unset stays null.
 */
package com.belbetix.selbedex.model.request;

public class EventLogDDRequest extends BaseAbsDDRequest {
    private String postion;
    private String logtype;
    private String page;
    private String event;

    public String getPostion() { return postion; }
    public void setPostion(String postion) { this.postion = postion; }
    public String getLogtype() { return logtype; }
    public void setLogtype(String logtype) { this.logtype = logtype; }
    public String getPage() { return page; }
    public void setPage(String page) { this.page = page; }
    public String getEvent() { return event; }
    public void setEvent(String event) { this.event = event; }
}
