/*
 * Defines a one-method Binder interface that carries an int result code and an optional Bundle
 * between processes, with its stub and proxy halves. A caller turns an IBinder into an
 * IResultReceiver through Stub.asInterface. Same-process objects come back directly, and remote
 * ones are wrapped in Proxy, which marshals the call into a one-way transaction. On the receiving
 * side, Stub.onTransact unmarshals the parcel in the same order and calls onReceiveResult. Both
 * sides use ParcelHelper's presence-flag encoding for the nullable Bundle, so the write order and
 * the read order must stay in step.
 */
package app.result;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
    void onReceiveResult(int resultCode, Bundle resultData);

    abstract class Stub extends Binder implements IResultReceiver {
        public Stub() {
            // Registering the descriptor is what lets queryLocalInterface hand this object back to
            // callers in the same process.
            attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        public static IResultReceiver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local match skips marshalling; the instanceof check falls back to a proxy if
            // something else is registered under the same descriptor string.
            IInterface iin = obj.queryLocalInterface("android.support.v4.os.IResultReceiver");
            if (iin == null || !(iin instanceof IResultReceiver)) {
                return new Proxy(obj);
            }
            return (IResultReceiver) iin;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only the custom-call range carries an interface token; system codes such as
            // INTERFACE_TRANSACTION are sent without one, so enforcing it on them would fail.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface("android.support.v4.os.IResultReceiver");
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString("android.support.v4.os.IResultReceiver");
                return true;
            } else if (code != FIRST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Reads in the proxy's write order: the int code first, then the presence flag,
                // then the Bundle if the flag is nonzero.
                onReceiveResult(data.readInt(), ParcelHelper.readParcelable(data, Bundle.CREATOR));
                return true;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IResultReceiver {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.v4.os.IResultReceiver");
                    data.writeInt(resultCode);
                    ParcelHelper.writeParcelable(data, resultData, 0);
                    // FLAG_ONEWAY with a null reply makes transact return without waiting for the
                    // receiver, and nothing comes back.
                    this.remote.transact(FIRST_CALL_TRANSACTION, data, null, FLAG_ONEWAY);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    data.recycle();
                }
            }
        }
    }

    class ParcelHelper {
        private static <T> T readParcelable(Parcel in, Parcelable.Creator<T> creator) {
            // A leading 0 decodes as null; any other int means the object's fields follow.
            return in.readInt() != 0 ? creator.createFromParcel(in) : null;
        }

        private static void writeParcelable(Parcel out, Parcelable value, int flags) {
            if (value != null) {
                out.writeInt(1);
                value.writeToParcel(out, flags);
            } else {
                out.writeInt(0);
            }
        }
    }
}
