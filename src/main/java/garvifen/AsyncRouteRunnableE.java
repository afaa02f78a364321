/*
 * Deferred work posted by AsyncRouteE that tracks one message's event through the route's manager.
 */
package garvifen;

class AsyncRouteRunnableE implements Runnable
{
    final AsyncRouteE route;
    final AdMessage message;

    AsyncRouteRunnableE( AsyncRouteE route, AdMessage message )
    {
        this.route   = route;
        this.message = message;
    }

    @Override
    public void run()
    {
        route.manager.trackEvent( message );
        // finish is called only after trackEvent returns.
        route.manager.finish();
    }
}
