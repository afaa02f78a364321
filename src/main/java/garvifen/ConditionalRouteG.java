/*
 * Passes a message to the dispatcher's load only when its shouldHandle check accepts it; otherwise
 * this handler does nothing.
 */
package garvifen;

class ConditionalRouteG implements MessageHandler
{
    final EventDispatcher dispatcher;

    ConditionalRouteG( final EventDispatcher dispatcher )
    {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onMessage( AdMessage message )
    {
        if ( dispatcher.shouldHandle( message ) )
            dispatcher.load( message );
    }
}
