/*
 * Service-side IConnect. On the first registration it subscribes once to GlobalNotifier, and it
 * relays each added or removed event to whichever client callback is stored at that moment. Each
 * registration replaces the stored callback, so only the latest client receives events, and a null
 * registration silences them.
 */
package com.zenlanor.privacysecurity.f;

import android.content.Context;
import android.os.RemoteException;

import com.zenlanor.privacysecurity.d.GlobalNotifier;
import com.zenlanor.privacysecurity.d.Listener;
import com.zenlanor.privacysecurity.d.StringEvent;

public final class ConnectServiceImpl extends ConnectStub {

    IConnectCallback callback = null;
    private boolean listening = false;
    private Context context = null;

    public ConnectServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public final synchronized void registerCallback(IConnectCallback callback)  {
        // The global listener is added once, on the first call, also when a null callback was
        // registered in between; later calls just replace the callback.
        if (!listening) {
            listening = true;
            GlobalNotifier.getInstance().addListener(new Listener() {
                @Override
                public final void onRemoved(StringEvent event) {
                    
                    // Remote failures, such as a client process that has died, are ignored, so the
                    // broadcast goes on to the other listeners.
                    if (ConnectServiceImpl.this.callback != null) {
                        try {
                            ConnectServiceImpl.this.callback.onPathRemoved(event.getValue());
                        } catch (RemoteException e) {
                        }
                    }
                }
                
                @Override
                public final void onAdded(StringEvent event) {
                    if (ConnectServiceImpl.this.callback != null) {
                        try {
                            ConnectServiceImpl.this.callback.onPathAdded(event.getValue());
                        } catch (RemoteException e) {
                        }
                    }
                }
            });
        }
        this.callback = callback;
        
    }

}
