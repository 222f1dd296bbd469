/*
 * Binder interface through which the service tells a client that a path was added or removed.
 */
package com.zenlanor.privacysecurity.f;

import android.os.IInterface;
import android.os.RemoteException;

public interface IConnectCallback extends IInterface {
    void onPathAdded(String value)throws RemoteException;
    void onPathRemoved(String value)throws RemoteException;

}
