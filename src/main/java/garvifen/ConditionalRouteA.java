/*
 * Passes a message to the dispatcher's add only when its shouldHandle check accepts it; otherwise
 * this handler does nothing.
 */
package garvifen;

class ConditionalRouteA implements MessageHandler
{
    final EventDispatcher dispatcher;

    ConditionalRouteA( final EventDispatcher dispatcher )
    {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onMessage( AdMessage message )
    {
        if ( dispatcher.shouldHandle( message ) )
            dispatcher.add( message );
    }
}
