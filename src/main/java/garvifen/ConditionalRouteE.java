/*
 * Passes a message to the dispatcher's error only when its shouldHandle check accepts it;
 * otherwise this handler does nothing.
 */
package garvifen;

class ConditionalRouteE implements MessageHandler
{
    final EventDispatcher dispatcher;

    ConditionalRouteE( final EventDispatcher dispatcher )
    {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onMessage( AdMessage message )
    {
        if ( dispatcher.shouldHandle( message ) )
            dispatcher.error( message );
    }
}
