/*
 * Binder interface through which a client registers a callback for path events.
 */
package com.zenlanor.privacysecurity.f;

import android.os.IInterface;
import android.os.RemoteException;

public interface IConnect extends IInterface {
    
    void registerCallback(IConnectCallback callback)throws RemoteException;
   

}
