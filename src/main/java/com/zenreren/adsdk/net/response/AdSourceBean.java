/*
 * Holds the server's waterfall of sources for one location. Each source entry names a platform and
 * its codes, and both the bean and each entry carry a target map.
 */
package com.zenreren.adsdk.net.response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK server's answer for one ad location: its waterfall of sources and the target map that
 * goes with every report of this request.
 */
public class AdSourceBean {
    public List<SourceInfoListBean> sourceInfoList;
    public Map<String, Object> target;

    public List<SourceInfoListBean> getSourceInfoList() {
        return sourceInfoList;
    }

    public Map<String, Object> getTarget() {
        return target;
    }

    /**
     * One source: a platform and its ad code for the location.
     */
    public static class SourceInfoListBean {
        public String id;
        public String platformType;
        public String appId;
        public String codeId;
        public String adLocationCode;
        /**
         * The target of this one source, separate from the bean's own target.
         */
        public Map<String, Object> target;

        public String getId() {
            return id;
        }

        public String getPlatformType() {
            return platformType;
        }

        public String getAppId() {
            return appId;
        }

        public String getCodeId() {
            return codeId;
        }

        public String getAdLocationCode() {
            return adLocationCode;
        }

        public Map<String, Object> getTarget() {
            // Creates the map lazily, so callers can always put entries without a null check; the
            // map created here is kept, so later calls return it.
            if (target == null) {
                target = new HashMap<>();
            }
            return target;
        }

        public void setTarget(Map<String, Object> target) {
            this.target = target;
        }
    }
}
