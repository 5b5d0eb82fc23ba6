/* Stand-in for the store's ad SDK (see MiMoNewSdk): the answer to MiMoNewSdk.init. */
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int errorCode);
}
