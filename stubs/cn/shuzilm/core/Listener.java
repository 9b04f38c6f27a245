// Stand-in for the device fingerprint SDK's Listener (not served by any registry), implemented in SzlmHelper.
package cn.shuzilm.core;

public interface Listener {
    void handler(String s);
}
