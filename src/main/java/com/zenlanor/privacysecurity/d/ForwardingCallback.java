/*
 * Binder callback in this process that relays each path the service reports as added or removed to
 * the registry, which then dispatches it to its listeners.
 */
package com.zenlanor.privacysecurity.d;

import com.zenlanor.privacysecurity.f.ConnectCallbackStub;

final class ForwardingCallback extends ConnectCallbackStub {
    
    final PrivacyServiceRegistry registry;
    
    ForwardingCallback(PrivacyServiceRegistry registry){
        this.registry = registry;
    }

    @Override
    public final void onPathAdded(String value) {
        registry.dispatchAdded(value);
    }

    @Override
    public final void onPathRemoved(String value) {
        registry.dispatchRemoved(value);
    }

}
