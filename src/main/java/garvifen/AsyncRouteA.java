/*
 * Handles each message by wrapping it, with this route, in an AsyncRouteRunnableA handed to the
 * manager's post method.
 */
package garvifen;

class AsyncRouteA implements MessageHandler
{
    final ReportManager manager;

    AsyncRouteA( final ReportManager manager )
    {
        this.manager = manager;
    }

    @Override
    public void onMessage( final AdMessage message )
    {
        manager.post( new AsyncRouteRunnableA( this, message ) );
    }
}
