// Stand-in for the cheetah socket library's checked exception: a send or connect on the chat
// connection failed.
package com.walker.cheetah.core;

public class RemoteException extends Exception {

    public RemoteException(String message) {
        super(message);
    }

    public RemoteException(String message, Throwable cause) {
        super(message, cause);
    }
}
