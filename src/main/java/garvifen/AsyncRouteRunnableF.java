/*
 * Deferred work posted by AsyncRouteF that stores one message's event through the route's manager.
 */
package garvifen;

class AsyncRouteRunnableF implements Runnable
{
    final AsyncRouteF route;
    final AdMessage message;

    AsyncRouteRunnableF( AsyncRouteF route, AdMessage message )
    {
        this.route   = route;
        this.message = message;
    }

    @Override
    public void run()
    {
        route.manager.storeEvent( message );
        // finish is called only after storeEvent returns.
        route.manager.finish();
    }
}
