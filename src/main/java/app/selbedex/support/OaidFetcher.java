/*
 * Obtains the device OAID through the MDID SDK and reports it to an MdidDDCallback. startFetch
 * initialises the SDK with this object as the listener. The SDK then calls OnSupport, which passes
 * a non-empty OAID to mdidSuc and calls mdidFail with an empty string in every other case.
 * Exceptions during initialisation are also turned into mdidFail.
 */
package app.selbedex.support;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.belbetix.selbedex.core.base.MyDDApplication;
import com.belbetix.selbedex.model.callback.MdidDDCallback;

import base.util.Logger;
import base.util.StringUtils;

/**
 * OAID 获取器
 */
public class OaidFetcher implements IIdentifierListener {
    public static Context appContext = MyDDApplication.getAppContext();
    public String tag = "tag_" + OaidFetcher.class.getSimpleName();
    public MdidDDCallback callback;

    public OaidFetcher(MdidDDCallback cb) {
        callback = cb;
    }

    private int initSdk() {
        return MdidSdkHelper.InitSdk(appContext, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (supplier == null) {
            if (callback != null) {
                callback.mdidFail("");
            }
            return;
        }
        try {
            String oaid = supplier.getOAID();
            // VAID and AAID are read but discarded; only the OAID decides success.
            supplier.getVAID();
            supplier.getAAID();
            if (!StringUtils.isEmpty(oaid)) {
                if (callback != null) {
                    callback.mdidSuc(oaid);
                }
            } else {
                if (callback != null) {
                    callback.mdidFail("");
                }
            }
        } catch (Throwable e) {
            if (callback != null) {
                callback.mdidFail("");
            }
            Logger.error(tag, "getDeviceId回调失败");
        }
    }

    public void startFetch() {
        try {
            int errCode = initSdk();
            // Only 1008614 leaves the outcome to the later OnSupport call. The other four listed
            // codes report failure at once, and any unlisted code does neither. Unlike OnSupport,
            // these branches call callback without a null check.
            if (errCode == 1008614) {
                Logger.error(tag, "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
            } else if (errCode == 1008615) {
                callback.mdidFail("");
                Logger.error(tag, "反射调用出错");
            } else if (errCode == 1008612) {
                callback.mdidFail("");
                Logger.error(tag, "不支持的设备");
            } else if (errCode == 1008613) {
                callback.mdidFail("");
                Logger.error(tag, "加载配置文件出错");
            } else if (errCode == 1008611) {
                callback.mdidFail("");
                Logger.error(tag, "不支持的设备厂商");
            }
        } catch (Throwable e) {
            callback.mdidFail("");
            Logger.error(tag, "getDeviceIds初始化失败");
        }
    }
}
