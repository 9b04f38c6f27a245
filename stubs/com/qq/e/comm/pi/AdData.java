// Stand-in for the Tencent GDT ad SDK's AdData (not served by any registry): what a template ad view shows.
package com.qq.e.comm.pi;

public interface AdData {
    int getAdPatternType();
}
