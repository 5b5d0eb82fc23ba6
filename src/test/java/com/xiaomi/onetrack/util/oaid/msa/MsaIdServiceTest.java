/*
 * Tests the Binder proxy of MsaIdService against a local Binder that answers its calls: the proxy
 * writes the interface token, sends a transaction code and reads the reply. A service that replies
 * with an exception must give null and false rather than make the proxy throw.
 */
package com.xiaomi.onetrack.util.oaid.msa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MsaIdServiceTest {
    /** Answers as the phone's OAID service does: the OAID at call 3, the support flag (1 for true) at call 2. */
    private static Binder oaidService(final int supportCode) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Fails the call unless the proxy wrote this interface token first, so the
                // descriptor is checked too.
                data.enforceInterface("com.bun.lib.MsaIdInterface");
                // The reply starts with the no-exception marker, as a Binder reply read with
                // readException needs.
                reply.writeNoException();
                if (code == FIRST_CALL_TRANSACTION + 2) {
                    reply.writeString("A1B2-oaid");
                } else if (code == FIRST_CALL_TRANSACTION + 1) {
                    reply.writeInt(supportCode);
                } else {
                    // Any other code is reported as not handled.
                    return false;
                }
                return true;
            }
        };
    }

    @Test
    public void proxyReadsTheOaidAndTheSupportFlag() {
        MsaIdService service = new MsaIdService.Stub.Proxy(oaidService(1));
        assertEquals("A1B2-oaid", service.getOaid());
        assertTrue(service.isSupported());
        // A support code of 0 reads as false.
        assertFalse(new MsaIdService.Stub.Proxy(oaidService(0)).isSupported());
    }

    @Test
    public void failingServiceGivesNullAndFalse() {
        MsaIdService service = new MsaIdService.Stub.Proxy(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Each call answers with an exception in the reply, which the proxy must turn into
                // its fallback value.
                reply.writeException(new SecurityException("denied"));
                return true;
            }
        });
        assertNull(service.getOaid());
        assertFalse(service.isSupported());
    }
}
