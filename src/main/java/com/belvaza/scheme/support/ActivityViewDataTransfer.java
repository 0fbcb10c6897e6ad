/*
 * Adds nothing to the map, ignores args and always returns true, so the target opens with no
 * extras.
 */
package com.belvaza.scheme.support;

import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

public class ActivityViewDataTransfer extends AbsSchemeDataTransfer
{

    @Override
    public boolean transferData(HashMap<String, Object> map, String args)
    {
        return true;
    }

}
