/*
 * Passes a message to the dispatcher's remove only when its shouldHandle check accepts it;
 * otherwise this handler does nothing.
 */
package garvifen;

class ConditionalRouteB implements MessageHandler
{
    final EventDispatcher dispatcher;

    ConditionalRouteB( final EventDispatcher dispatcher )
    {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onMessage( AdMessage message )
    {
        if ( dispatcher.shouldHandle( message ) )
            dispatcher.remove( message );
    }
}
