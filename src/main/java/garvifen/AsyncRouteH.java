/*
 * Handles each message by wrapping it, with this route, in an AsyncRouteRunnableH handed to the
 * manager's post method.
 */
package garvifen;

class AsyncRouteH implements MessageHandler
{
    final ReportManager manager;

    AsyncRouteH( final ReportManager manager )
    {
        this.manager = manager;
    }

    @Override
    public void onMessage( final AdMessage message )
    {
        manager.post( new AsyncRouteRunnableH( this, message ) );
    }
}
