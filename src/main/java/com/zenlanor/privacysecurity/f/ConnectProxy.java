/*
 * Client-side proxy for IConnect: registerCallback sends the callback's binder, or null, under
 * transaction code 1, waits for the reply and rethrows any remote exception. ConnectStub reads the
 * binder back and turns it into a callback.
 */
package com.zenlanor.privacysecurity.f;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class ConnectProxy implements IConnect {
    
    private android.os.IBinder remote;
    
    ConnectProxy(android.os.IBinder remote){
        this.remote = remote;
    }
    
    @Override
    public IBinder asBinder() {
        return  remote;
    }

    @Override
    public void registerCallback(IConnectCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zenlanor.privacysecurity.binder.IConnect");
            // A null callback is sent as a null binder and arrives as a null callback.
            data.writeStrongBinder(((callback != null)?callback.asBinder():null));
            remote.transact(1, data, reply, 0);
            reply.readException();
        }
        finally{
            reply.recycle();
            data.recycle();
        }
    }

}
