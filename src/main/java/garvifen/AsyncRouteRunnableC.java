/*
 * Deferred work posted by AsyncRouteC that sends one message's event through the route's manager.
 */
package garvifen;

class AsyncRouteRunnableC implements Runnable
{
    final AsyncRouteC route;
    final AdMessage message;

    AsyncRouteRunnableC( AsyncRouteC route, AdMessage message )
    {
        this.route   = route;
        this.message = message;
    }

    @Override
    public void run()
    {
        route.manager.sendEvent( message );
        // finish is called only after sendEvent returns.
        route.manager.finish();
    }
}
