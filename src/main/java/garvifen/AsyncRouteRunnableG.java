/*
 * Deferred work posted by AsyncRouteG that uploads one message's event through the route's
 * manager.
 */
package garvifen;

class AsyncRouteRunnableG implements Runnable
{
    final AsyncRouteG route;
    final AdMessage message;

    AsyncRouteRunnableG( AsyncRouteG route, AdMessage message )
    {
        this.route   = route;
        this.message = message;
    }

    @Override
    public void run()
    {
        route.manager.uploadEvent( message );
        // finish is called only after uploadEvent returns.
        route.manager.finish();
    }
}
