/*
 * Handles each message by wrapping it, with this route, in an AsyncRouteRunnableE handed to the
 * manager's post method.
 */
package garvifen;

class AsyncRouteE implements MessageHandler
{
    final ReportManager manager;

    AsyncRouteE( final ReportManager manager )
    {
        this.manager = manager;
    }

    @Override
    public void onMessage( final AdMessage message )
    {
        manager.post( new AsyncRouteRunnableE( this, message ) );
    }
}
