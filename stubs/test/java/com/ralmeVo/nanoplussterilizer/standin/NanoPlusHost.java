/*
 * The host's part of the start command. Android can't run here, so Robolectric plays the phone: it
 * creates NanoPlusApplication from the manifest and runs the manifest's launcher activity through
 * its lifecycle, with Bluetooth on and the stand-in sterilizer in range. It prints what the main
 * screen shows, taps Scan as a user would, prints the screen again and saves a picture of it.
 */
package com.ralmeVo.nanoplussterilizer.standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NanoPlusHost {

    public static final String PICTURE = "target/main-screen.png";

    public static void main(String[] args) {
        Result result = new JUnitCore().run(NanoPlusHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Runs the main looper, and its clock, until done says so, or for at most millis: the BLE library works on
     * threads of its own and posts its results to the main thread.
     */
    public static boolean runUntil(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        new NanoPlusSterilizer("C4:4F:33:6A:10:01", "NANO PLUS 10").putInRange(application);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(application.getPackageName());
        ResolveInfo launcher = application.getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> activityClass =
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass).setup().get();
        System.out.println(application.getClass().getSimpleName() + " started " + activityClass.getSimpleName());
        print(activity);

        System.out.println("\nThe user taps Scan and allows Bluetooth:");
        activity.findViewById(application.getResources()
                .getIdentifier("scan", "id", application.getPackageName())).performClick();
        shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] granted = new int[asked.length];
        activity.onRequestPermissionsResult(
                shadowOf(activity).getLastRequestedPermission().requestCode, asked, granted);
        runUntil(() -> false, 6000);
        print(activity);

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(PICTURE)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("\nPicture of the screen: " + PICTURE);
    }

    private static void print(Activity activity) {
        System.out.println("--- " + activity.getTitle() + " ---");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.getId() != View.NO_ID && ((ImageView) view).getDrawable() != null) {
            int drawable = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            System.out.println(indent + "image: " + (drawable > 0
                    ? view.getResources().getResourceEntryName(drawable) : "(drawn)"));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
