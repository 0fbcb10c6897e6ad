/*
 * Passes args unchanged to KeplerHelper.openPage, adds nothing to the map and returns false.
 */
package com.belvaza.scheme.support;

import com.belvaza.jdkpl.KeplerHelper;
import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

public class JdkplDataTransfer extends AbsSchemeDataTransfer
{

    @Override
    public boolean transferData(HashMap<String, Object> map, String args)
    {
        KeplerHelper.openPage(args);

        return false;
    }
}
