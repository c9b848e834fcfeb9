/*
 * Drives Launcher and each activity it or a later screen starts, one at a time, all under
 * Robolectric. The loop advances the main looper in 100 ms steps and polls the current activity
 * for a newly started intent. When one appears, it saves the current screen and builds the next
 * activity from that intent, which then becomes current. The run ends once five seconds pass with
 * no new start, and the last screen is saved then.
 */
package com.brirador.agent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.brirador.agent.activity.Launcher;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app with Robolectric as its host: launches Launcher against the server root given by
 * -Dserver.root (default http://127.0.0.1:8089/), starts each activity the app asks for, runs its
 * looper, and saves a PNG of every screen shown in target/screens. It types and taps nothing.
 * Run: mvn test -Dtest=AppHost -Dserver.root=http://127.0.0.1:8089/ (not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void run() throws Exception {
        String root = System.getProperty("server.root", "http://127.0.0.1:8089/");
        android.app.Application app = RuntimeEnvironment.getApplication();
        Utils.setData(app, "Server_ROOT", root);
        Utils.setData(app, "ServerUrl", root + "newseeserver.aspx");
        LocalStoreSingleton.getInstance().perLoadInfo(app);

        File screens = new File("target/screens");
        screens.mkdirs();
        Activity current = Robolectric.buildActivity(Launcher.class).setup().get();
        int shown = 0;
        // This is a wall-clock deadline that each newly started activity pushes back by another
        // five seconds.
        long quietUntil = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < quietUntil) {
            // idleFor moves the looper clock forward by 100 ms and runs the work due in that time.
            // The short real sleep gives other threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                // The outgoing screen is captured before it is replaced. The pre-increment numbers
                // the files from 1, as in 1-Launcher.png.
                save(current, new File(screens, (++shown) + "-" + current.getClass().getSimpleName() + ".png"));
                current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                quietUntil = System.currentTimeMillis() + 5000;
            }
        }
        // The screen still current when the loop ends is saved here, so shown counts every screen,
        // this last one included.
        save(current, new File(screens, (++shown) + "-" + current.getClass().getSimpleName() + ".png"));
        System.out.println("App host: " + shown + " screens saved in " + screens.getAbsolutePath());
    }

    private static void save(Activity activity, File file) throws Exception {
        View view = activity.getWindow().getDecorView();
        // The size comes from the layout done by setup(). A zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
