/*
 * Keeps name-value pairs in two parallel lists whose indices always match: adding appends to both,
 * and removal drops the same index from both. Pairs with an empty or null name or value are
 * skipped. Duplicate names are allowed, and lookups by name use the first match.
 */
package com.weibo.sdk.android;

import android.text.TextUtils;

import java.util.ArrayList;

public final class m
{
  private ArrayList<String> a = new ArrayList();
  private ArrayList<String> b = new ArrayList();

  public final void a(String name, String value)
  {
    if ((TextUtils.isEmpty(name)) || (TextUtils.isEmpty(value)))
      return;
    this.a.add(name);
    this.b.add(value);
  }

  public final void a(String remname)
  {
    int i = this.a.indexOf(remname);
    if (i >= 0)
    {
      this.a.remove(i);
      this.b.remove(i);
    }
  }

  /**
   * An out-of-range index gives an empty string here but null from b(int).
   */
  public final String a(int i)
  {
    int s = this.a.size();
    String str = "";
    if (i >= 0)
    {
      if (i < s)
        str = (String)this.a.get(i);
    }
    return str;
  }

  /**
   * Returns null when the name is absent.
   */
  public final String b(String index)
  {
    int i;
    if (this.a.contains(index))
      i = this.a.indexOf(index);
    else
      i = -1;
    String str = null;
    if ((i >= 0) && (i < this.a.size()))
      str = (String)this.b.get(i);
    return str;
  }

  public final String b(int i)
  {
    String str = null;
    if (i >= 0)
    {
      int j = this.a.size();
      str = null;
      if (i < j)
        str = (String)this.b.get(i);
    }
    return str;
  }

  public final int a()
  {
    return this.a.size();
  }
}
