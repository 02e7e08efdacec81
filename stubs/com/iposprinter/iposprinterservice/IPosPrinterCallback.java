/*
 * Stand-in for the iPOS printer SDK's IPosPrinterCallback AIDL interface, which can't be had here:
 * the Java shape of the generated interface and its Stub, for callers in the same process only.
 */
package com.iposprinter.iposprinterservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPosPrinterCallback extends IInterface {

    void onRunResult(boolean isSuccess) throws RemoteException;

    void onReturnString(String result) throws RemoteException;

    abstract class Stub extends Binder implements IPosPrinterCallback {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
