/*
 * Receiving side of IConnectCallback: it unpacks binder transactions and calls the subclass's
 * onPathAdded or onPathRemoved. Attaching the interface lets queryLocalInterface return this
 * object within its own process, so callers there skip marshalling.
 */
package com.zenlanor.privacysecurity.f;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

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
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        boolean rel = true;
        switch (code) {
        case 1:
            // Rejects a parcel whose token does not name this interface before the path is read.
            data.enforceInterface("com.zenlanor.privacysecurity.binder.IConnectCallback");
            this.onPathAdded(data.readString());
            
            // Lets the proxy's readException return normally.
            reply.writeNoException();
            break;
        case 2:
            data.enforceInterface("com.zenlanor.privacysecurity.binder.IConnectCallback");
            this.onPathRemoved(data.readString());
            
            reply.writeNoException();
            break;
        // Answers descriptor queries with this interface's name.
        case INTERFACE_TRANSACTION:
            reply.writeString("com.zenlanor.privacysecurity.binder.IConnectCallback");
            
            break;

        default:
            // Unknown codes go to Binder's default handling.
            rel = super.onTransact(code, data, reply, flags);
            break;
        }
        return rel;
    }

}
