/*
 * Base class for asset checks that need the Android package manager, which it takes once from the
 * given context at construction and keeps for subclasses.
 */
package app.scan5;

import android.content.Context;
import android.content.pm.PackageManager;

import com.peltara.shaded.slf4j.LoggerFactory;

import com.peltara.shaded.slf4j.Logger;

public abstract class AbstractPackageScanner extends BaseResourceVisitor {
    public final static Logger logger = LoggerFactory.getLogger(AbstractPackageScanner.class.getName());
    public final PackageManager packageManager;

    public AbstractPackageScanner(Context context) {
        this.packageManager = context.getPackageManager();
    }
}
