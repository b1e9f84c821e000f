package dl.heart.frames.utils;

import android.app.Application;

import com.a.a.a.b.a.h;
import com.a.a.b.a.e;
import com.a.a.b.c.d;
import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;
import com.a.a.b.j;
import com.a.a.b.l;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Configures the shared g_2 instance once, before any activity uses it. 100 * 1024 * 1024
        // is 104,857,600.
        d_2 options = new f_2()
                .c(true)
                .b(true)
                .a(e.EXACTLY)
                .a(new d(300))
                .d();

        j config = new l(getApplicationContext())
                .a(options)
                .a(new h())
                .e(100 * 1024 * 1024)
                .c();

        g_2.a().a(config);
    }
}
