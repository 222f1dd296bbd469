package com.zenlanor.privacysecurity.d;

import com.zenlanor.privacysecurity.f.ConnectCallbackStub;

/**
 * Callback handed to the service; relays each path event to all of the registry's listeners.
 */
final class ForwardingCallback extends ConnectCallbackStub {
    
    final PrivacyServiceRegistry outer;
    
    ForwardingCallback(PrivacyServiceRegistry outer){
        this.outer = outer;
    }

    @Override
    public final void onPathAdded(String value) {
        outer.dispatchAdded(value);
    }

    @Override
    public final void onPathRemoved(String value) {
        outer.dispatchRemoved(value);
    }

}
