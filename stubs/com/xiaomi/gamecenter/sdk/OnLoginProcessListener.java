/* Stand-in for the store's game SDK (see MiCommplatform): the login's answer. */
package com.xiaomi.gamecenter.sdk;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code);
}
