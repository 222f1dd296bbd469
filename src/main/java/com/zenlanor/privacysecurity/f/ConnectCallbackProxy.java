/*
 * Client-side proxy that sends IConnectCallback calls across a binder. Each method writes the
 * interface token and the path into a new Parcel, transacts with code 1 for added or code 2 for
 * removed, and rethrows any exception the receiver reported. Both parcels are recycled in finally.
 * The codes and the token must match ConnectCallbackStub.onTransact.
 */
package com.zenlanor.privacysecurity.f;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class ConnectCallbackProxy implements IConnectCallback {
    private android.os.IBinder remote;
    
    ConnectCallbackProxy(android.os.IBinder remote){
        this.remote = remote;
    }
    
    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onPathAdded(String value) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.zenlanor.privacysecurity.binder.IConnectCallback");
            _data.writeString(value);
            // Flags 0 makes the call block until the receiving side has run the callback and
            // replied.
            remote.transact(1, _data, _reply, 0);
               _reply.readException();
        }
        finally{
            _reply.recycle();
            _data.recycle();
            }
    }

    @Override
    public void onPathRemoved(String value) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.zenlanor.privacysecurity.binder.IConnectCallback");
            _data.writeString(value);
            remote.transact(2, _data, _reply, 0);
               _reply.readException();
        }
        finally{
            _reply.recycle();
            _data.recycle();
            }

    }

}
