/*
 * Wraps an Android ViewStructure so that content-capture code can set a class name, content
 * description, bounds, text and text style through instance methods. Each instance setter casts
 * the stored object back to ViewStructure and hands it to the matching static helper in
 * StructureSetters, which calls the platform method directly. The constructor is private, so
 * instances come only from wrap. getStructure returns the same underlying structure, so callers
 * can pass it on as a plain ViewStructure.
 */
package autofill.contentcapture;

import android.view.ViewStructure;

public class StructureWrapper {
    /**
     * Held as Object and cast back to ViewStructure on every access. Only the private constructor
     * assigns it, and it is given a ViewStructure, so the casts hold.
     */
    private final Object structure;

    private StructureWrapper(ViewStructure viewStructure) {
        this.structure = viewStructure;
    }

    /**
     * Static one-line forwarders that the instance methods below call with the cast structure.
     */
    public static final class StructureSetters {
        public static void setClassName(ViewStructure viewStructure, String str) {
            viewStructure.setClassName(str);
        }

        public static void setContentDescription(ViewStructure viewStructure, CharSequence charSequence) {
            viewStructure.setContentDescription(charSequence);
        }

        /**
         * Arguments reach ViewStructure.setDimens in the same order: left, top, the two scroll
         * offsets, then width and height.
         */
        public static void setDimens(ViewStructure viewStructure, int left, int top, int scrollX, int scrollY, int width, int height) {
            viewStructure.setDimens(left, top, scrollX, scrollY, width, height);
        }

        public static void setText(ViewStructure viewStructure, CharSequence charSequence) {
            viewStructure.setText(charSequence);
        }

        public static void setTextStyle(ViewStructure viewStructure, float size, int foregroundColor, int backgroundColor, int style) {
            viewStructure.setTextStyle(size, foregroundColor, backgroundColor, style);
        }
    }

    public static StructureWrapper wrap(ViewStructure viewStructure) {
        return new StructureWrapper(viewStructure);
    }

    public ViewStructure getStructure() {
        return (ViewStructure) this.structure;
    }

    public void setClassName(String str) {
        StructureSetters.setClassName((ViewStructure) this.structure, str);
    }

    public void setContentDescription(CharSequence charSequence) {
        StructureSetters.setContentDescription((ViewStructure) this.structure, charSequence);
    }

    public void setDimens(int left, int top, int scrollX, int scrollY, int width, int height) {
        StructureSetters.setDimens((ViewStructure) this.structure, left, top, scrollX, scrollY, width, height);
    }

    public void setText(CharSequence charSequence) {
        StructureSetters.setText((ViewStructure) this.structure, charSequence);
    }

    public void setTextStyle(float size, int foregroundColor, int backgroundColor, int style) {
        StructureSetters.setTextStyle((ViewStructure) this.structure, size, foregroundColor, backgroundColor, style);
    }
}
