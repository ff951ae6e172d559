/*
 * Empty abstract base that leaves every Parcelable method to subclasses.
 */
package app.navigation2;

import android.os.Parcelable;

public abstract class BaseParcelable implements Parcelable {
}
