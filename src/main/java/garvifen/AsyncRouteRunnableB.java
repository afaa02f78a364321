/*
 * Deferred work posted by AsyncRouteB that saves a message together with the file its data names.
 */
package garvifen;

import java.io.File;

class AsyncRouteRunnableB implements Runnable
{
    final AsyncRouteB route;
    final AdMessage message;

    AsyncRouteRunnableB( AsyncRouteB route, AdMessage message )
    {
        this.route   = route;
        this.message = message;
    }

    @Override
    public void run()
    {
        // The path is read from the data's "filepath" key, and new File does not check that it
        // exists.
        File file = new File( JsonUtils.getString( message.getData(),
                                                   "filepath" ) );
        route.manager.saveFile( message, file );
        // finish is called only after saveFile returns.
        route.manager.finish();
    }
}
