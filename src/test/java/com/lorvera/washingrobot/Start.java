/*
 * Drives the app from SplashActivity through the consent dialog and a login to MainActivity, as on
 * a first install, and writes a PNG of each step to target/screens. Each shot renders the
 * activity's decor view into a bitmap, with a shown dialog drawn centred on top over a dimmed
 * background. The run ends by asserting that the main screen's tab layout is shown.
 */
package com.lorvera.washingrobot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lorvera.washingrobot.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (see README): runs the app in its host from the launcher screen on a fresh
 * install against the fleet server stand-in — consent, login with the stand-in's account, the main
 * screen — and saves a screenshot of each screen under target/screens/. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class Start extends AppTestBase {

    @Test
    public void start() throws IOException {
        SplashActivity splash = start(SplashActivity.class);
        Dialog consent = latestDialog();
        screenshot(splash, consent, "1-splash-consent");
        click(consent.findViewById(R.id.mBtnConfirm));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        LoginActivity login = next(splash, LoginActivity.class);
        screenshot(login, null, "2-login");
        type(login, R.id.account, "admin");
        type(login, R.id.pwd, "admin123");
        click(login, R.id.agree);
        // call waits until the server has received account/login and its answer has arrived, so
        // the next wait only covers the switch of screens.
        call("account/login", () -> click(login, R.id.login));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        MainActivity main = next(login, MainActivity.class);
        // Lets the main screen's startup requests finish so the shot shows their results.
        settle();
        screenshot(main, null, "3-main");
        assertTrue(main.findViewById(R.id.tl).isShown());
    }

    private static void screenshot(Activity activity, Dialog dialog, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The decor view's size comes from the Config qualifiers: 360×720 dp at xhdpi (2x) gives a
        // 720×1440 px bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            canvas.save();
            // Centres the dialog window over the activity: a 600 px wide dialog on the 720 px
            // screen is shifted right by 60 px.
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            // Fills the whole bitmap with black at alpha 0x66 (about 40 %) to dim the screen
            // behind the dialog.
            canvas.drawColor(0x66000000);
            window.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        // Does nothing when the folder exists; a file with the same name is overwritten.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screens/" + name + ".png");
    }
}
