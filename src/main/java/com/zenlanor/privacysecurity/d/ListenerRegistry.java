/*
 * Keeps a list of listeners and broadcasts added or removed path values to them. Each dispatch
 * wraps the value in a new StringEvent and calls every listener in registration order while
 * holding the lock, so an add or remove waits until a running broadcast finishes.
 */
package com.zenlanor.privacysecurity.d;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListenerRegistry implements Notifier {

    /**
     * Static, so every registry instance, GlobalNotifier and PrivacyServiceRegistry alike, shares
     * this one lock.
     */
    public static final Object lock = new Object();
    /**
     * Duplicates are allowed; remove drops only the first match.
     */
    protected List<Listener> listeners = new ArrayList<Listener>();
    
    public void addListener(Listener listener){
        synchronized (lock) {
            listeners.add(listener);            
        }
    }

    public void removeListener(Listener listener){
        synchronized (lock) {
            listeners.remove(listener);
        }
    }
    
    public final void dispatchAdded(String value){
        // All listeners of one dispatch receive the same event instance.
        StringEvent event = new StringEvent();
        event.value = value;
        
        synchronized (lock) {
            Iterator<Listener> it = listeners.iterator();
            while (it.hasNext()) {                
                Listener listener = it.next();
                listener.onAdded(event);
            }    
        }
    }

    public final void dispatchRemoved(String value){
        StringEvent event = new StringEvent();
        event.value = value;
        
        synchronized (lock) {
            Iterator<Listener> it = listeners.iterator();
            while (it.hasNext()) {
                Listener listener = it.next();
                listener.onRemoved(event);
            }    
        }
    }
    
    
    
}
