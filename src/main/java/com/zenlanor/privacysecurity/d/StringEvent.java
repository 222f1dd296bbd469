/*
 * Event carrying one path value, which ListenerRegistry in the same package sets.
 */
package com.zenlanor.privacysecurity.d;

public final class StringEvent {
    protected String value;
    
    public final String getValue(){
        return value;
    }
}
