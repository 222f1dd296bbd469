/*
 * Process-wide registry whose binding to PrivacyService follows its listeners: adding a listener
 * binds, and removing the last one unbinds. Once connected, PrivacyServiceConnection registers a
 * callback that feeds the service's path events into the inherited dispatch methods. The bound
 * flag makes bind and unbind idempotent, so repeated adds bind only once.
 */
package com.zenlanor.privacysecurity.d;

import android.content.Context;
import android.content.Intent;

import com.zenlanor.privacysecurity.service.PrivacyService;

public final class PrivacyServiceRegistry extends ListenerRegistry {
    
    private static PrivacyServiceRegistry instance = null;
    private boolean bound = false;
    private Context context;
    private PrivacyServiceConnection connection;
    
    private PrivacyServiceRegistry(Context context){
        this.context = context;
    }
    
    public static synchronized PrivacyServiceRegistry getInstance(Context context){
        if (instance==null) {
            // Keeps the application context, so the singleton does not hold on to the caller's
            // Activity or Service.
            instance = new PrivacyServiceRegistry(context.getApplicationContext());
        }
        return instance;
    }
    
    @Override
    public final void addListener(Listener listener) {
        super.addListener(listener);
        // Called on every add, but it only binds when not already bound.
        bind();
    }
    
    @Override
    public final void removeListener(Listener listener){
        super.removeListener(listener);
        if(listeners==null||listeners.size()==0){
            listeners.clear();
            // Failures while unbinding are printed and ignored, so removing a listener does not
            // throw.
            try {
                unbind();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    private synchronized void bind(){
        if(!bound){
            bound = true;
            Intent it = new Intent();
            it.setClass(context, PrivacyService.class);
            // A new connection is made for each bind; unbind must pass this same object.
            connection =new PrivacyServiceConnection(this);
            context.bindService(it, connection, Context.BIND_AUTO_CREATE);
        }
    }

    private synchronized void unbind(){
        if (bound) {
            context.unbindService(connection);
            bound = false;
        }
    }
    
}
