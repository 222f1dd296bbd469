/*
 * Service connection for PrivacyServiceRegistry. On connect it wraps the service binder as
 * IConnect and registers a ForwardingCallback, so service events reach the registry's listeners. A
 * RemoteException during registration is swallowed and leaves no callback registered; a disconnect
 * does nothing.
 */
package com.zenlanor.privacysecurity.d;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.zenlanor.privacysecurity.f.ConnectStub;
import com.zenlanor.privacysecurity.f.IConnect;

final class PrivacyServiceConnection implements ServiceConnection {
    
    final PrivacyServiceRegistry registry;
    
    PrivacyServiceConnection(PrivacyServiceRegistry registry){
        this.registry = registry;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // Returns the service object itself when it lives in the same process, otherwise a proxy
        // that marshals the calls.
        IConnect connect = ConnectStub.asInterface(service);
        
        try {
            connect.registerCallback(new ForwardingCallback(registry));
        } catch (RemoteException e) {
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        
    }

}
