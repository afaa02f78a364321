/*
 * Handles each message by wrapping it, with this route, in an AsyncRouteRunnableF handed to the
 * manager's post method.
 */
package garvifen;

class AsyncRouteF implements MessageHandler
{
    final ReportManager manager;

    AsyncRouteF( final ReportManager manager )
    {
        this.manager = manager;
    }

    @Override
    public void onMessage( final AdMessage message )
    {
        manager.post( new AsyncRouteRunnableF( this, message ) );
    }
}
