/*
 * Process-wide notifier singleton, created lazily under the class lock; ConnectServiceImpl
 * subscribes to it to relay path events to clients.
 */
package com.zenlanor.privacysecurity.d;

public final class GlobalNotifier extends ListenerRegistry {
    
    public static Notifier instance = null;
    
    public static synchronized Notifier getInstance(){
        if (instance==null) {
            instance = new GlobalNotifier();
        }
        return instance;
    }

}
