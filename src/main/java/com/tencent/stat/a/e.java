/*
 * Base for statistics events that turn themselves into JSON. The constructor records the context,
 * a session number, the creation time in seconds and several identifiers read through helper
 * classes. d() builds the JSON through the private b(), which writes the shared keys and then
 * passes the object to the subclass's a(JSONObject) for its own fields. The subclass's a()
 * supplies the event type written as "et".
 */
package com.tencent.stat.a;

import android.content.Context;

import com.tencent.stat.b.l;
import com.tencent.stat.v_2;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class e
{
	private static volatile boolean a = false;
	
	protected Context k;
    protected String b = null;
    protected String g = null;
    protected String j = null;
    protected com.tencent.stat.a_2 e = null;
    protected long c;
    protected String h = null;
    protected String i = null;
    protected int d_3;
    protected int f_3;
    
    public abstract f a();
    
    public abstract boolean a(JSONObject paramJSONObject)
      throws JSONException;
    
    e(Context paramContext, int paramInt)
    {
      this.k = paramContext;

      // Whole seconds since the epoch, so 1234567 ms becomes 1234.
      this.c = (System.currentTimeMillis() / 1000L);
      this.d_3 = paramInt;
      this.b = com.tencent.stat.d.a(paramContext);
      
      this.g = com.tencent.stat.d.c(paramContext);
      this.e =  v_2.a(paramContext).b(paramContext);
      
      this.f_3 = l.s(paramContext);
      this.i = l.m(paramContext);
      this.h = com.tencent.stat.d.b(paramContext);
    }
    
    public final long b()
    {
      return this.c;
    }
    
    public final Context c()
    {
      return this.k;
    }
    
    /**
     * Returns the JSON text even when the subclass's a(JSONObject) returns false; only a thrown
     * error gives the empty string.
     */
    public final String d()
    {
      String str = "";
      try
      {
        JSONObject localJSONObject = new JSONObject();
        b(localJSONObject);
        str = localJSONObject.toString();
      }
      catch (Throwable localThrowable) {}
      return str;
    }
    
    /**
     * Any throwable, including one from the subclass, is swallowed and makes the result false.
     */
    private boolean b(JSONObject localJSONObject)
    {
      boolean str = false;
      try
      {
        l.a(localJSONObject, "ky", this.b);
        localJSONObject.put("et", a().a());
        if (this.e != null)
        {
          localJSONObject.put("ui", this.e.d());
          l.a(localJSONObject, "mc", this.e.e());
          localJSONObject.put("ut", this.e.f());
        }
        l.a(localJSONObject, "cui", this.g);
    	  
        // SESSION_ENV events leave out the "av" and "ch" keys.
        if (a() != f.SESSION_ENV)
        {
            l.a(localJSONObject, "av", this.i);
            l.a(localJSONObject, "ch", this.h);
          }

          l.a(localJSONObject, "mid", com.tencent.stat.d.d(this.k));
          localJSONObject.put("idx", this.f_3);
          localJSONObject.put("si", this.d_3);
          localJSONObject.put("ts", this.c);
          // "ia" is written only when e exists, its f() is 0 and l.x returns 1.
          if ((this.e != null) && (this.e.f() == 0) && (l.x(this.k) == 1)) {
        	  localJSONObject.put("ia", 1);
          }

        str = a(localJSONObject);
      }
      catch (Throwable localThrowable) {}
        return str;
      }
}
