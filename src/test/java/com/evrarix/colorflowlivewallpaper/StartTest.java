/*
 * Loads each entry point's class by the name the package manager reports, so a renamed or moved
 * component is still found. It then starts that component under Robolectric and prints a one-line
 * summary once the checks pass.
 */
package com.evrarix.colorflowlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host: the launcher activity and the wallpaper service, both found through
 * the package manager from the manifest. README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void launcherOpensSettingsScreen() throws Exception {
        // The launch intent comes from the launcher entry in the manifest, and its component gives
        // the activity class to build.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        int[] rows = {R.id.itemBrightness, R.id.itemColorDistribution, R.id.itemQuality, R.id.itemSpeed, R.id.itemZoom,
                R.id.itemLWP, R.id.itemMore, R.id.itemRate, R.id.itemShare, R.id.bannerAds};
        // All nine settings and link rows and the banner must be visible after setup, and so must
        // the action bar.
        for (int id : rows) {
            assertTrue(activity.findViewById(id).isShown());
        }
        TextView title = activity.findViewById(R.id.itemQuality).findViewById(R.id.title);
        assertEquals("Quality", title.getText().toString());
        assertTrue(activity.getWindow().getDecorView().findViewById(android.support.v7.appcompat.R.id.action_bar).isShown());
        // The row count is taken from the parent of the set-wallpaper row, which is the container
        // that holds the rows.
        System.out.println("Started " + launcher.getName() + ": " + activity.getTitle() + ", "
                + ((ViewGroup) activity.findViewById(R.id.itemLWP).getParent()).getChildCount() + " rows");
    }

    @Test
    public void registeredServiceCreatesWallpaperEngine() throws Exception {
        Intent bind = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(context.getPackageName());
        // Takes the first service in this package that answers the wallpaper bind action; it must
        // require the wallpaper bind permission and point its metadata at the wallpaper XML
        // resource.
        ServiceInfo info = context.getPackageManager().queryIntentServices(bind, PackageManager.GET_META_DATA).get(0).serviceInfo;
        assertEquals("android.permission.BIND_WALLPAPER", info.permission);
        assertEquals(R.xml.wallpaper, info.metaData.getInt(WallpaperService.SERVICE_META_DATA));

        Class<? extends Service> serviceClass = Class.forName(info.name).asSubclass(Service.class);
        WallpaperService service = (WallpaperService) Robolectric.buildService(serviceClass, bind).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        // The engine is created, checked to be a GL renderer and destroyed again, as a host would
        // do.
        engine.onCreate(engine.getSurfaceHolder());
        assertTrue(engine instanceof GLSurfaceView.Renderer);
        engine.onDestroy();
        System.out.println("Started " + info.name + ": " + engine.getClass().getSimpleName());
    }
}
