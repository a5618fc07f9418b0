/*
 * Follows start-up as a user sees it. The splash shows first; after 5 s, without the microphone,
 * the permission view appears and RECORD_AUDIO is requested with code 1, and a grant leads to the
 * main view as the only view on the stack. Other tests cover the shortcut when the microphone is
 * already granted, a denial that finishes the activity and records never-ask-again, and a preset
 * never-ask-again that opens the app's system settings.
 */
package com.soltavan.voicetable;

import static com.soltavan.voicetable.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.soltavan.voicetable.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

// The start, as a user sees it; saves target/screens/splash.png, permission.png and main.png
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /**
     * The permission list each request must carry and each hand-made result passes back.
     */
    private static final String[] MICROPHONE = {Manifest.permission.RECORD_AUDIO};

    @Test
    public void splashThenPermissionThenMainScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.id.view_splash, activity.getTopViewId());
        saveScreen(activity, "splash");

        idleFor(5);
        assertEquals(R.id.view_permission, activity.getTopViewId());
        assertNotNull(activity.findViewById(R.id.permission_record_audio));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(MICROPHONE, request.requestedPermissions);
        saveScreen(activity, "permission");

        grantMicrophone();
        // The result is delivered by hand, with the shadow grant made first so that a permission
        // check agrees with it.
        activity.onRequestPermissionsResult(1, MICROPHONE, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(R.id.view_main, activity.getTopViewId());
        // Splash and permission views are gone: the main view is the only one left.
        assertEquals(1, activity.getViewCount());
        saveScreen(activity, "main");
    }

    @Test
    public void grantedMicrophoneGoesFromSplashToMainScreen() {
        MainActivity activity = startPastSplash();
        assertEquals(R.id.view_main, activity.getTopViewId());
        assertEquals(1, activity.getViewCount());
    }

    @Test
    public void allowRequestsAgainAndDenialClosesTheApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(5);
        shadowOf(activity).getLastRequestedPermission();
        click(activity, R.id.btn_allow);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        // A denial finishes the activity and stores the never-ask-again flag.
        activity.onRequestPermissionsResult(1, MICROPHONE, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
        assertTrue(app().isNeverAskAgain());
    }

    @Test
    public void neverAskAgainOpensTheAppSettings() {
        // With the flag set before start, the permission view still appears after the splash, and
        // the app's own details settings are opened through a package: URI.
        app().setNeverAskAgain(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(5);
        assertEquals(R.id.view_permission, activity.getTopViewId());
        assertEquals("package:com.soltavan.voicetable",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
