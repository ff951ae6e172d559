package app.scan5;

import android.content.Context;
import android.content.pm.PackageManager;

import app.logging.LogProvider;

import com.peltara.shaded.slf4j.Logger;

public abstract class AbstractPackageScanner extends BaseResourceVisitor {
    public final static Logger logger = LogProvider.getLogger(AbstractPackageScanner.class.getName());
    public final PackageManager packageManager;

    public AbstractPackageScanner(Context context) {
        this.packageManager = context.getPackageManager();
    }
}
