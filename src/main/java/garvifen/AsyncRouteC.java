/*
 * Handles each message by wrapping it, with this route, in an AsyncRouteRunnableC handed to the
 * manager's post method.
 */
package garvifen;

class AsyncRouteC implements MessageHandler
{
    final ReportManager manager;

    AsyncRouteC( final ReportManager manager )
    {
        this.manager = manager;
    }

    @Override
    public void onMessage( final AdMessage message )
    {
        manager.post( new AsyncRouteRunnableC( this, message ) );
    }
}
