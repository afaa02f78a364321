/*
 * Handles each message by wrapping it, with this route, in an AsyncRouteRunnableG handed to the
 * manager's post method.
 */
package garvifen;

class AsyncRouteG implements MessageHandler
{
    final ReportManager manager;

    AsyncRouteG( final ReportManager manager )
    {
        this.manager = manager;
    }

    @Override
    public void onMessage( final AdMessage message )
    {
        manager.post( new AsyncRouteRunnableG( this, message ) );
    }
}
