/*
 * Base class for scheme data transfers: it holds a Context set from outside and reports every
 * transfer as enabled unless a subclass overrides isEnabled.
 */
package com.belvaza.scheme;

import android.content.Context;

public abstract class AbsSchemeDataTransfer implements InterfaceSchemeDataTransfer
{

    public Context context;

    @Override
    public void setContext(Context context)
    {
        this.context = context;
    }

    @Override
    public boolean isEnabled()
    {
        return true;
    }

}
