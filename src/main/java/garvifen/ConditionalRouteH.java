/*
 * Passes a message to the dispatcher's show only when its shouldHandle check accepts it; otherwise
 * this handler does nothing.
 */
package garvifen;

class ConditionalRouteH implements MessageHandler
{
    final EventDispatcher dispatcher;

    ConditionalRouteH( final EventDispatcher dispatcher )
    {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onMessage( AdMessage message )
    {
        if ( dispatcher.shouldHandle( message ) )
            dispatcher.show( message );
    }
}
