// Stand-in for the Tencent GDT ad SDK's VideoAdValidity (not served by any registry): the state of a loaded video ad.
package com.qq.e.comm.util;

public enum VideoAdValidity { VALID, SHOWED, NONE_CACHE }
