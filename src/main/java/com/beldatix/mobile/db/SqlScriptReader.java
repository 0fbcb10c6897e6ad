package com.beldatix.mobile.db;

import android.content.Context;

import com.beldatix.mobile.core.NestedRuntimeException;
import com.beldatix.mobile.core.util.FileCopyUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库脚本读取器.
 * <p>
 * 读取assets下的SQL脚本，以";"分隔语句，以"--"开头的行为注释
 * </p>
 */
public class SqlScriptReader
{
  private String file;
  private Context context;

  /**
   * @param file
   *          assets下的脚本文件名
   * @param context
   *          上下文
   */
  public SqlScriptReader(String file, Context context)
  {
    this.file = file;
    this.context = context;
  }

  /**
   * 读取脚本中的全部语句
   * 
   * @return 按顺序排列的语句，脚本只有注释时为空集合
   */
  public List<String> readStatements()
  {
    String script;
    try
    {
      script = new String(FileCopyUtils.copyToByteArray(context.getAssets().open(file)), "UTF-8");
    }
    catch (IOException e)
    {
      throw new NestedRuntimeException("无法读取数据库脚本: " + file, e);
    }
    StringBuilder text = new StringBuilder();
    for (String line : script.split("\r?\n"))
    {
      if (!line.trim().startsWith("--"))
      {
        text.append(line).append('\n');
      }
    }
    List<String> statements = new ArrayList<String>();
    for (String statement : text.toString().split(";"))
    {
      if (statement.trim().length() > 0)
      {
        statements.add(statement.trim());
      }
    }
    return statements;
  }
}
