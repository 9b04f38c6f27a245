/*
 * Holds the ad sources, targeting map and location code for one ad request. The list getter
 * returns its field unchanged, while the other two getters never return null: a code that
 * CommonUtils.isEmpty rejects becomes "", and a null target becomes a new empty map.
 */
package com.zenreren.adsdk.core.ad.config;

import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XzAdConfig {
    public List<AdSourceBean.SourceInfoListBean> adLists = null;
    public Map<String, Object> target = null;
    public String adLocationCode;

    public XzAdConfig() {
    }

    public XzAdConfig(List<AdSourceBean.SourceInfoListBean> adLists, Map<String, Object> target, String adLocationCode) {
        this.adLists = adLists;
        this.target = target;
        this.adLocationCode = adLocationCode;
    }

    public List<AdSourceBean.SourceInfoListBean> getAdLists() {
        return adLists;
    }

    public String getAdLocationCode() {
        if (CommonUtils.isEmpty(adLocationCode)) {
            return "";
        }
        return adLocationCode;
    }

    /**
     * A null target yields a fresh HashMap on every call, so entries put into the returned map are
     * not stored on this object; call setTarget to keep them.
     */
    public Map<String, Object> getTarget() {
        if (target == null) {
            return new HashMap<>();
        }
        return target;
    }

    public void setAdLists(List<AdSourceBean.SourceInfoListBean> adLists) {
        this.adLists = adLists;
    }

    public void setAdLocationCode(String adLocationCode) {
        this.adLocationCode = adLocationCode;
    }

    public void setTarget(Map<String, Object> target) {
        this.target = target;
    }
}
