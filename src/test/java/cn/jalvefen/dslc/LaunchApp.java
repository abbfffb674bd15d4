/*
 * Drives one app launch under Robolectric by calling TestSupport in a fixed order and then records
 * the resulting screen as a text tree and an image.
 */
package cn.jalvefen.dslc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not a unit test: surefire's default includes do not match it): starts the server
 * stand-in, grants the permissions the app asks for, launches the manifest's launcher activity as
 * a tap would, lets the clock run through the splash countdown to the next screen, prints its view
 * tree and writes target/screenshot.png. Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        System.out.println("server stand-in: " + TestSupport.server().base);
        // Granted before launch, so the screens already hold them when they check.
        shadowOf(TestSupport.app()).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.CALL_PHONE", "android.permission.CAMERA", "android.permission.GET_ACCOUNTS",
                "android.permission.READ_CONTACTS", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        // Follows whatever activity the manifest marks as launcher instead of naming a class.
        Intent launch = TestSupport.app().getPackageManager().getLaunchIntentForPackage(TestSupport.app().getPackageName());
        // asSubclass throws ClassCastException if the component is not an Activity.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("launcher activity: " + cls.getName());
        TestSupport.start(cls, launch);
        Intent next = TestSupport.nextStarted();
        Class<? extends Activity> nextCls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("next activity: " + nextCls.getName());
        // Robolectric records startActivity without launching it, so the next screen is started
        // here with the same intent.
        Activity screen = TestSupport.start(nextCls, next);
        // Pending work runs before the tree is read, so the dump and image show the settled
        // screen.
        TestSupport.settle(3000);
        View root = screen.getWindow().getDecorView();
        dump(root, 0);
        // At xhdpi, 2 pixels per dp, a full-screen decor view is 720x1280.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels come only with the NATIVE graphics mode set on the class.
        root.draw(new Canvas(bmp));
        // The screenshot.file property overrides the path; its directory must exist, as
        // FileOutputStream won't create it.
        File out = new File(System.getProperty("screenshot.file", "target/screenshot.png"));
        // try-with-resources closes the stream even when compress throws.
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot: " + out.getAbsolutePath() + " " + bmp.getWidth() + "x" + bmp.getHeight());
    }

    /**
     * Prints one line per visible view, indented two spaces per depth, with class, id name,
     * position within its parent, size and any TextView text, e.g. TextView #title [0,48 720x96]
     * "Home".
     */
    private static void dump(View v, int depth) {
        // A GONE view and its whole subtree are skipped; INVISIBLE ones are still printed.
        if (v.getVisibility() == View.GONE) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // Ids made at runtime, e.g. by View.generateViewId, have no entry name and throw, so
            // they are left out.
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception ignored) {
            }
        }
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof TextView) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), depth + 1);
            }
        }
    }
}
