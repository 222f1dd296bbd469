/*
 * Contract for registering listeners and broadcasting added or removed path values.
 */
package com.zenlanor.privacysecurity.d;

public interface Notifier {
    
    void addListener(Listener listener);
    void dispatchAdded(String value);
    void dispatchRemoved(String value);

}
