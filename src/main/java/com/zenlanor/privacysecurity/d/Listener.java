/*
 * Receives path events dispatched by a ListenerRegistry, with one method for each kind of event.
 */
package com.zenlanor.privacysecurity.d;

public interface Listener {
    
    void onAdded(StringEvent event);
    void onRemoved(StringEvent event); 
    
}
