/*
 * Runnable that FriendInfoTask posts once its work ends; it fires the task's onLoaded callback, or
 * does nothing when no callback was given.
 */
package com.belvaza.imnew;

class CallbackRunner
    implements Runnable
{

    final FriendInfoTask task;

    public void run()
    {
        if(task.callback != null)
            task.callback.onLoaded();
    }

    CallbackRunner(FriendInfoTask friendinfotask)
    {
        task = friendinfotask;
    }
}
