/*
 * Deferred work posted by AsyncRouteD that queues one message's event through the route's manager.
 */
package garvifen;

class AsyncRouteRunnableD implements Runnable
{
    final AsyncRouteD route;
    final AdMessage message;

    AsyncRouteRunnableD( AsyncRouteD route, AdMessage message )
    {
        this.route   = route;
        this.message = message;
    }

    @Override
    public void run()
    {
        route.manager.queueEvent( message );
        // finish is called only after queueEvent returns.
        route.manager.finish();
    }
}
