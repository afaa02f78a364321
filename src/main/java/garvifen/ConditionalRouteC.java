/*
 * Passes a message to the dispatcher's update only when its shouldHandle check accepts it;
 * otherwise this handler does nothing.
 */
package garvifen;

class ConditionalRouteC implements MessageHandler
{
    final EventDispatcher dispatcher;

    ConditionalRouteC( final EventDispatcher dispatcher )
    {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onMessage( AdMessage message )
    {
        if ( dispatcher.shouldHandle( message ) )
            dispatcher.update( message );
    }
}
