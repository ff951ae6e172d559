/*
 * Supplies app icons from the PackageManager and a default icon from app resources. The default
 * icon is loaded on a cache miss and stored in a ten-entry BoundedCache under a fixed key, and the
 * IconLoadListener is told to show its fallback each time that load happens. Installed-app icons
 * are not cached; large bitmap icons are scaled down to a size derived from the display's
 * horizontal density.
 */
package app.threats;

import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.att.mobilesecurity.R;
import com.peltara.shaded.slf4j.Logger;

import cache.BoundedCache;

import app.scan9.ScanLogHolder;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class AppIconProvider {
    private static final String DEFAULT_ICON_KEY = "assets.default_app_icon";
    public final Application application;
    public final BoundedCache<String, Drawable> iconCache = new BoundedCache<>(10);
    public final IconLoadListener fallbackIcons;
    public final Logger logger = LoggerFactory.getLogger(AppIconProvider.class.getName());
    public final PackageManager packageManager;
    public final IconCacheToken iconCacheToken;

    public static final class IconCacheToken {
    }

    public AppIconProvider(Application application2, IconLoadListener iconLoadListener, IconCacheToken iconCacheToken2, PackageManager packageManager2) {
        this.application = application2;
        this.fallbackIcons = iconLoadListener;
        this.iconCacheToken = iconCacheToken2;
        this.packageManager = packageManager2;
    }

    public final Drawable getDefaultIcon() {
        BoundedCache<String, Drawable> cache = this.iconCache;
        Drawable drawable = cache.get(DEFAULT_ICON_KEY);
        if (drawable != null) {
            return drawable;
        }
        this.fallbackIcons.showFallback();
        this.iconCacheToken.getClass();
        Drawable drawable2 = this.application.getResources().getDrawable(R.drawable.security_default_app);
        cache.put(DEFAULT_ICON_KEY, drawable2);
        return drawable2;
    }

    /**
     * Propagates NameNotFoundException when the PackageManager does not know the package.
     */
    public final Drawable getAppIcon(String str) throws PackageManager.NameNotFoundException {
        Drawable applicationIcon = this.packageManager.getApplicationIcon(str);
        if (applicationIcon instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) applicationIcon).getBitmap();
            DisplayMetrics displayMetrics = this.application.getResources().getDisplayMetrics();
            Logger logger2 = ScanLogHolder.log;
            // Target size is xdpi divided by 160, times 100, rounded. At 320 xdpi that is 200, so
            // a bitmap taller than 200*7/5 = 280 pixels is scaled to 200x200 without filtering; a
            // shorter bitmap, or any non-bitmap drawable, is returned unchanged.
            int round = Math.round((displayMetrics.xdpi / 160.0f) * 100.0f);
            if (bitmap.getHeight() > (round * 7) / 5) {
                return new BitmapDrawable(Bitmap.createScaledBitmap(bitmap, round, round, false));
            }
        }
        return applicationIcon;
    }
}
