/*
 * Passes a message to the dispatcher's click only when its shouldHandle check accepts it;
 * otherwise this handler does nothing.
 */
package garvifen;

class ConditionalRouteD implements MessageHandler
{
    final EventDispatcher dispatcher;

    ConditionalRouteD( final EventDispatcher dispatcher )
    {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onMessage( AdMessage message )
    {
        if ( dispatcher.shouldHandle( message ) )
            dispatcher.click( message );
    }
}
