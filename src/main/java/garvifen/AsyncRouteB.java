/*
 * Handles each message by wrapping it, with this route, in an AsyncRouteRunnableB handed to the
 * manager's post method.
 */
package garvifen;

class AsyncRouteB implements MessageHandler
{
    final ReportManager manager;

    AsyncRouteB( final ReportManager manager )
    {
        this.manager = manager;
    }

    @Override
    public void onMessage( AdMessage message )
    {
        manager.post( new AsyncRouteRunnableB( this, message ) );
    }
}
