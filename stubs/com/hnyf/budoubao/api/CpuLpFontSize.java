// Stand-in for the Baidu ad SDK's content landing-page font size (not served by any registry).
package com.hnyf.budoubao.api;

public enum CpuLpFontSize {
    REGULAR
}
