/*
 * Handles each message by wrapping it, with this route, in an AsyncRouteRunnableD handed to the
 * manager's post method.
 */
package garvifen;

class AsyncRouteD implements MessageHandler
{
    final ReportManager manager;

    AsyncRouteD( final ReportManager manager )
    {
        this.manager = manager;
    }

    @Override
    public void onMessage( final AdMessage message )
    {
        manager.post( new AsyncRouteRunnableD( this, message ) );
    }
}
