/*
 * Answers the device registration with an equipment id, a register time, four page URLs, an ads
 * flag and an optional AppUp update. On a refusal, ret_code is not 1 and action says what the app
 * should do. appUp is a nested object that stays null until it is set, so a caller checks it
 * before reading isforce or downType.
 */
package com.belbetix.selbedex.model.response.user;

import com.belbetix.selbedex.model.response.CommonDDResponse;

/** The device registration's answer: what the app keeps under SharedPrefKeys, and an update if one is out. */
public class EquipmentDDResponse extends CommonDDResponse {
    private AppUp appUp;
    /** On a refusal, what the app does: AppConstants.FENGHAO is a banned device. */
    private String action;
    /**
     * Every later request sends this as equipmentid, because BaseAbsDDRequest reads its
     * equipmentid from PrefsStore at construction.
     */
    private String equipmentid;
    /** Milliseconds. */
    private long registertime;
    /**
     * The four page URLs are kept as sent; none of them is checked here, so any may be null or
     * empty.
     */
    private String url_agreement;
    private String url_protocol;
    private String url_offprotocol;
    private String url_userpic;
    /** 1: no ads on this device. */
    private int is_analyze;

    public AppUp getAppUp() { return appUp; }
    public void setAppUp(AppUp appUp) { this.appUp = appUp; }
    public String getAction() { return action; }
    public void setAction(String action) { this.action = action; }
    public String getEquipmentid() { return equipmentid; }
    public void setEquipmentid(String equipmentid) { this.equipmentid = equipmentid; }
    public long getRegistertime() { return registertime; }
    public void setRegistertime(long registertime) { this.registertime = registertime; }
    public String getUrl_agreement() { return url_agreement; }
    public void setUrl_agreement(String url_agreement) { this.url_agreement = url_agreement; }
    public String getUrl_protocol() { return url_protocol; }
    public void setUrl_protocol(String url_protocol) { this.url_protocol = url_protocol; }
    public String getUrl_offprotocol() { return url_offprotocol; }
    public void setUrl_offprotocol(String url_offprotocol) { this.url_offprotocol = url_offprotocol; }
    public String getUrl_userpic() { return url_userpic; }
    public void setUrl_userpic(String url_userpic) { this.url_userpic = url_userpic; }
    public int getIs_analyze() { return is_analyze; }
    public void setIs_analyze(int is_analyze) { this.is_analyze = is_analyze; }

    /** An app update: isforce 1 cannot be dismissed; downType 1 opens the browser. */
    public static class AppUp {
        /**
         * isforce and downType are ints, so a reply missing them reads as 0: an update the user
         * can dismiss, not opened in the browser.
         */
        private int isforce;
        private String installdesc;
        private String installurl;
        private int downType;

        public int getIsforce() { return isforce; }
        public void setIsforce(int isforce) { this.isforce = isforce; }
        public String getInstalldesc() { return installdesc; }
        public void setInstalldesc(String installdesc) { this.installdesc = installdesc; }
        public String getInstallurl() { return installurl; }
        public void setInstallurl(String installurl) { this.installurl = installurl; }
        public int getDownType() { return downType; }
        public void setDownType(int downType) { this.downType = downType; }
    }
}
