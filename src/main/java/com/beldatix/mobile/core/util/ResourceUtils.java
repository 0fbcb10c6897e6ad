/*
 * Looks up a resource id by name and resource type within the context's own package, with one
 * static method per type. Each method is a single getIdentifier call, so the lookup happens by
 * string at run time.
 */
package com.beldatix.mobile.core.util;

import android.content.Context;

/**
 * 资源文件帮助类，主要用于获取各种资源文件的id。
 * <p>
 * 比如layout、string、drawable、style、id等。
 * </p>
 * <p>
 * 通过 getIdentifier 按名称查找资源id。
 * </p>
 */
public abstract class ResourceUtils
{

  public static int getLayoutId(Context c, String name)
  {

    // getIdentifier returns 0 when no resource of that name and type exists, so callers should
    // check for 0 before use.
    return c.getResources().getIdentifier(name, "layout", c.getPackageName());

  }

  
  
  public static int getStringId(Context c, String name)
  {

    return c.getResources().getIdentifier(name, "string", c.getPackageName());

  }

  public static int getDrawableId(Context c, String name)
  {

    return c.getResources().getIdentifier(name, "drawable", c.getPackageName());

  }

  public static int getStyleId(Context c, String name)
  {

    return c.getResources().getIdentifier(name, "style", c.getPackageName());
  }

  public static int getAnimId(Context c, String name)
  {

    return c.getResources().getIdentifier(name, "anim", c.getPackageName());

  }

  public static int getViewId(Context c, String name)
  {

    return c.getResources().getIdentifier(name, "id", c.getPackageName());

  }

  public static int getColorId(Context c, String name)
  {
    return c.getResources().getIdentifier(name, "color", c.getPackageName());

  }

  public static int getRawId(Context c, String name)
  {
    return c.getResources().getIdentifier(name, "raw", c.getPackageName());

  }


}
