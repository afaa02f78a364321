/*
 * Deferred work posted by AsyncRouteA that saves one message's event through the route's manager.
 */
package garvifen;

class AsyncRouteRunnableA implements Runnable
{
    final AsyncRouteA route;
    final AdMessage message;

    AsyncRouteRunnableA( AsyncRouteA route, AdMessage message )
    {
        this.route   = route;
        this.message = message;
    }

    @Override
    public void run()
    {
        route.manager.saveEvent( message );
        // finish is called only after saveEvent returns.
        route.manager.finish();
    }
}
