/*
 * Passes a message to the dispatcher's show only when its shouldHandle check accepts it; otherwise
 * this handler does nothing.
 */
package garvifen;

class ConditionalRouteF implements MessageHandler
{
    final EventDispatcher dispatcher;

    ConditionalRouteF( final EventDispatcher dispatcher )
    {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onMessage( AdMessage message )
    {
        if ( dispatcher.shouldHandle( message ) )
            dispatcher.close( message );
    }
}
