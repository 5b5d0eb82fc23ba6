/*
 * Declares a binder interface for a remote ID service and a client proxy for it. Proxy wraps an
 * IBinder; each remote call writes the interface token, sends a blocking transaction with a method
 * code, checks the reply for a remote exception, then reads the result. Failures are swallowed:
 * getOaid then gives null and isSupported false, while isLimited answers false without calling the
 * remote side.
 */
package com.xiaomi.onetrack.util.oaid.msa;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface MsaIdService extends IInterface {


    abstract class Stub extends Binder implements MsaIdService {

        public static class Proxy implements MsaIdService {
            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOaid() {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result = null;
                try {
                    // The token goes first so the receiving side can check which interface the
                    // call is for.
                    _data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    // Code FIRST_CALL_TRANSACTION + 2 selects getOaid and + 1 isSupported; flags 0
                    // makes the call wait for the reply.
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION + 2, _data, _reply, 0);
                    // Rethrows an exception the remote side recorded; it lands in the catch,
                    // leaving _result null.
                    _reply.readException();
                    _result = _reply.readString();
                } catch (Throwable e) {
                }

                // The catch swallows every Throwable, so these recycle calls are reached on
                // failure too.
                _reply.recycle();
                _data.recycle();

                return _result;
            }

            @Override
            public boolean isSupported() {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;

                try {
                    _data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION + 1, _data, _reply, 0);
                    _reply.readException();
                    // The reply's int is the boolean as a binder writes it: any value but 0 counts
                    // as supported; 0, or a failed call, gives false.
                    _result = _reply.readInt() != 0;
                    // The finally block still recycles both parcels before this return.
                    return _result;
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isLimited() {
                return false;
            }

        }

    }

    String getOaid();


    boolean isLimited();

    boolean isSupported();


}
