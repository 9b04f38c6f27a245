/*
 * Gives every request the shared device and session fields, filled from stored preferences, the
 * channel and the build config when the request object is created. Because field initialisers run
 * at construction, a request built before login keeps the old token and user id unless the setters
 * overwrite them. optime is read from the clock once per object, so a request sent again later
 * still carries its first timestamp.
 */
package com.belbetix.selbedex.model.request;

import app.client.main.AppConfig;
import app.selbedex.support.ChannelUtils;
import app.selbedex.support.PrefsStore;
import base.util.CipherUtils;

/**
 * What every request tells the back end about the device and the user; optime is in seconds.
 */
public abstract class BaseAbsDDRequest {
    private String token = PrefsStore.getUserToken();
    private String userid = PrefsStore.getUserId();
    private String equipmentid = PrefsStore.getEquipmentId();
    private String channel = ChannelUtils.getChannel();
    private int version = AppConfig.VERSION_CODE;
    /**
     * Dividing the millisecond clock by 1000 truncates to whole seconds: 12999 ms becomes 12.
     */
    private long optime = System.currentTimeMillis() / 1000;

    /** The "sppid" header: a hidden value, kept as it is. */
    public String decodeSppid() {
        return CipherUtils.decrypt("", "");
    }

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }
    public String getEquipmentid() { return equipmentid; }
    public void setEquipmentid(String equipmentid) { this.equipmentid = equipmentid; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }
    public long getOptime() { return optime; }
    public void setOptime(long optime) { this.optime = optime; }
}
