package com.zenlanor.privacysecurity.f;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side of path callbacks; ForwardingCallback extends it.
 */
public abstract class ConnectCallbackStub extends Binder implements IConnectCallback {
    
    public ConnectCallbackStub(){
        this.attachInterface(this, "com.zenlanor.privacysecurity.binder.IConnectCallback");
    }
    
    /**
     * @description 返回this
     */
    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int arg0, Parcel arg1, Parcel arg2, int arg3)
            throws RemoteException {
        boolean rel = true;
        switch (arg0) {
        case 1:
            arg1.enforceInterface("com.zenlanor.privacysecurity.binder.IConnectCallback");
            // Code 1 calls onPathAdded and code 2 calls onPathRemoved, matching
            // ConnectCallbackProxy.
            this.onPathAdded(arg1.readString());
            
            arg2.writeNoException();
            break;
        case 2:
            arg1.enforceInterface("com.zenlanor.privacysecurity.binder.IConnectCallback");
            this.onPathRemoved(arg1.readString());
            
            arg2.writeNoException();
            break;
        case 1598968902:
            // Answers the interface query with the callback descriptor.
            arg2.writeString("com.zenlanor.privacysecurity.binder.IConnectCallback");
            
            break;

        default:
            rel = super.onTransact(arg0, arg1, arg2, arg3);
            break;
        }
        return rel;
    }

}
