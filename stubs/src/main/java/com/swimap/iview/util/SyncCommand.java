/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain Swing class with the members this project calls. */
package com.swimap.iview.util;

import java.util.concurrent.Callable;

/** A command run synchronously by the framework. */
public abstract class SyncCommand implements Callable<Object>
{
    public abstract Object call() throws Exception;
}
