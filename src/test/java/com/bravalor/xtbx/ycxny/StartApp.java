package com.bravalor.xtbx.ycxny;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bravalor.xtbx.ycxny.activitys.LoginActivity;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, as the README runs it: the back-end stand-in, then the app through its manifest in Robolectric;
 * prints the screen it reaches and writes target/screen.png. With -Dphone and -Dpassword it logs in first.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        String phone = System.getProperty("phone");
        Activity screen;
        if (phone == null) {
            screen = launchApp();
            assertTrue(screen instanceof LoginActivity);
            waitUntil("the city data", () -> !new ShareUtils(app).getProvienCity().isEmpty());
        } else {
            screen = login(phone, System.getProperty("password", ""));
            assertFalse(screen instanceof LoginActivity);
            idleFor(1000);
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName() + "\n" + screenText(root));

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
