/*
 * Asks client's service for the maximum user properties for name and delivers the answer to
 * callback; deliverEmptyResult passes a null Bundle to that same callback. runRemote reads the
 * service from client each time it runs rather than capturing it at construction.
 */
package okhttp3.internal;

final class MaxUserPropertiesTask extends ActivityCallback
{
    final String name;
    final ResultCallback callback;
    final ApiHolder client;
    
    MaxUserPropertiesTask(final ApiHolder client, final String name, final ResultCallback callback) {
        super(client, true);
        this.client = client;
        this.name = name;
        this.callback = callback;
    }
    
    @Override
    final void runRemote() {
        ActivityLifecycleListener service = this.client.service;
        com.google.android.gms.common.internal.n.a(service);
        service.getMaxUserProperties(this.name, this.callback);
    }
    
    @Override
    protected final void deliverEmptyResult() {
        this.callback.receiveBundle(null);
    }
}
