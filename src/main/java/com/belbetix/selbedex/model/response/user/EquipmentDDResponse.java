package com.belbetix.selbedex.model.response.user;

import com.belbetix.selbedex.model.response.CommonDDResponse;

public class EquipmentDDResponse extends CommonDDResponse {
    private AppUp appUp;

    public AppUp getAppUp() { return appUp; }
    public void setAppUp(AppUp appUp) { this.appUp = appUp; }

    /** An app update: isforce 1 cannot be dismissed; downType 1 opens the browser. */
    public static class AppUp {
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
