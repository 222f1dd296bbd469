/*
 * Service-side base for IConnect, plus the asInterface helper that clients use on a bound binder.
 * onTransact decodes code 1 by reading the callback binder, turning it into a local
 * IConnectCallback or a ConnectCallbackProxy, and passing it to the subclass's registerCallback.
 * Attaching the descriptor in the constructor is what lets queryLocalInterface find this object
 * within its own process.
 */
package com.zenlanor.privacysecurity.f;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ConnectStub extends Binder implements IConnect {
    
    /**
     * @description 构造函数 绑定binder接口
     */
    public ConnectStub(){
        attachInterface(this, "com.zenlanor.privacysecurity.binder.IConnect");
    }

    /**
     * @description 用binder实例化接口
     * @param binder
     * @return
     */
    
        public static IConnect asInterface(android.os.IBinder binder) {
            IConnect connect;
            // A null binder gives a null interface rather than an exception.
            if (binder == null) {
                connect =  null;
            } else {
                // Within the same process this yields the stub itself, so calls run directly;
                // across processes it is null, and a ConnectProxy is built instead.
                IInterface ii = binder.queryLocalInterface("com.zenlanor.privacysecurity.binder.IConnect");
                
                if(ii != null && ii instanceof IConnect){
                    connect = (IConnect)ii;
                }else{
                    connect = new ConnectProxy(binder);
                }
            }
    
            return connect;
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
        case INTERFACE_TRANSACTION:
            reply.writeString("com.zenlanor.privacysecurity.binder.IConnect");
            break;
        case 1://注册回调
            // Throws if the caller's interface token does not match, before anything is read.
            data.enforceInterface("com.zenlanor.privacysecurity.binder.IConnect");
            IBinder binder = data.readStrongBinder();
            IConnectCallback iConnectCallback;
            if (binder == null) {
                iConnectCallback = null;
            } else {
                // The same local-or-proxy choice as in asInterface: a callback living in this
                // process is used directly, and a remote one gets a ConnectCallbackProxy that
                // transacts back to the client.
                IInterface ii = binder.queryLocalInterface("com.zenlanor.privacysecurity.binder.IConnectCallback");
                if (ii != null && ii instanceof IConnectCallback) {
                    iConnectCallback = (IConnectCallback)ii;
                } else {
                    iConnectCallback = new ConnectCallbackProxy(binder);
                }
            }
            this.registerCallback(iConnectCallback);
            // Signals success, so the proxy's readException returns.
            reply.writeNoException();
            break;
        default:
           // Unknown codes fall back to Binder.
           rel= super.onTransact(code, data, reply, flags);
            break;
        }
        return rel;
        
    }
}
