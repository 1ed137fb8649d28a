/*
 * Checks that an IResultReceiver stub is used directly in the same process. It also checks that a
 * call made through a plain Binder goes through the generated proxy, which carries the result code
 * and bundle in a Parcel.
 */
package app.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IResultReceiverTest {
    private int code;
    private Bundle data;

    @Test
    public void resultArrivesLocallyAndThroughTheProxy() {
        IResultReceiver.Stub stub = new IResultReceiver.Stub() {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                code = resultCode;
                data = resultData;
            }
        };
        // For a local object, asInterface returns the stub itself, so no marshalling takes place.
        assertSame(stub, IResultReceiver.Stub.asInterface(stub));
        // A bare Binder that forwards transactions to the stub is not recognised as local.
        // asInterface therefore builds a proxy, and each call is written to a Parcel and read back
        // by the stub's onTransact.
        IResultReceiver proxy = IResultReceiver.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int c, Parcel in, Parcel reply, int flags) throws RemoteException {
                return stub.onTransact(c, in, reply, flags);
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("key", "value");
        proxy.onReceiveResult(5, bundle);
        assertEquals(5, code);
        assertEquals("value", data.getString("key"));
        // A null bundle must arrive as null rather than as an empty Bundle.
        proxy.onReceiveResult(6, null);
        assertNull(data);
    }
}
