/*
 * Deferred work posted by AsyncRouteH that discards one message's event through the route's
 * manager.
 */
package garvifen;

class AsyncRouteRunnableH implements Runnable
{
    final AsyncRouteH route;
    final AdMessage message;

    AsyncRouteRunnableH( AsyncRouteH route, AdMessage message )
    {
        this.route   = route;
        this.message = message;
    }

    @Override
    public void run()
    {
        route.manager.discardEvent( message );
        // finish is called only after discardEvent returns.
        route.manager.finish();
    }
}
