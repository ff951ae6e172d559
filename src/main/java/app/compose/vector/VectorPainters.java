/*
 * Builds a cached vector painter for Compose from a c_2 image description. rememberGroupComponent
 * is the entry point: it reads the current Density, rebuilds the painter only when the image key
 * or density changes, and otherwise returns the object stored in the composer slot. On a rebuild,
 * copyChildren mirrors the source VectorGroup tree into a fresh GroupComponent tree. The result is
 * then wrapped in a k_2 with size, viewport, tint filter, mirroring flag and name.
 */
package app.compose.vector;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.vector.GroupComponent;
import androidx.compose.ui.graphics.vector.PathComponent;
import androidx.compose.ui.graphics.vector.VectorGroup;
import androidx.compose.ui.platform.g1_2;
import androidx.compose.ui.unit.Density;

import kotlin.Unit;

import app.compose.vector.c_2;
import app.compose.vector.j_2;
import app.compose.vector.k_2;
import app.compose.vector.m_2;

public final class VectorPainters {
    // Mirrors every child of the source group as a path or group component, recursing into subgroups.
    public static final void copyChildren(GroupComponent root, VectorGroup srcRoot) {
        int size = srcRoot.w();
        for (int i = 0; i < size; i++) {
            j_2 node = srcRoot.k(i);
            if (node instanceof m_2) {
                m_2 targetPath = (m_2) node;
                PathComponent path = new PathComponent();
                path.d = targetPath.o();
                // Each field copy here is followed by a path.c() call. Some copies also set a flag
                // (o or p). New fields should follow the same pattern.
                path.n = true;
                path.c();
                int fillType = targetPath.p();
                path.s.e(fillType);
                path.c();
                path.c();
                path.b = targetPath.b();
                path.c();
                path.c = targetPath.k();
                path.c();
                path.g = targetPath.q();
                path.c();
                path.e = targetPath.r();
                path.c();
                path.f = targetPath.w();
                // Fields f, h, i and j each set flag o before c(). Fields k, l and m further down
                // set flag p instead.
                path.o = true;
                path.c();
                path.h = targetPath.s();
                path.o = true;
                path.c();
                path.i = targetPath.t();
                path.o = true;
                path.c();
                path.j = targetPath.v();
                path.o = true;
                path.c();
                path.k = targetPath.C();
                path.p = true;
                path.c();
                path.l = targetPath.z();
                path.p = true;
                path.c();
                path.m = targetPath.A();
                path.p = true;
                path.c();
                // The path is inserted only after all of its fields are set.
                root.e(i, path);
            } else if (node instanceof VectorGroup) {
                VectorGroup targetGroup = (VectorGroup) node;
                GroupComponent group = new GroupComponent();
                group.k = targetGroup.p();
                group.c();
                group.l = targetGroup.s();
                // Each transform-related field (l, o, p, q, r, m, n) sets flag s. Field f sets
                // flag g instead.
                group.s = true;
                group.c();
                group.o = targetGroup.t();
                group.s = true;
                group.c();
                group.p = targetGroup.v();
                group.s = true;
                group.c();
                group.q = targetGroup.z();
                group.s = true;
                group.c();
                group.r = targetGroup.A();
                group.s = true;
                group.c();
                group.m = targetGroup.q();
                group.s = true;
                group.c();
                group.n = targetGroup.r();
                group.s = true;
                group.c();
                group.f = targetGroup.o();
                group.g = true;
                group.c();
                // The subgroup is filled depth-first before it is inserted into root, so a group
                // is always complete when it is attached.
                copyChildren(group, targetGroup);
                root.e(i, group);
            }
        }
    }

    /**
     * Returns the painter for vectorImage, reusing the one stored in the composer slot unless the
     * key or density has changed. The two composer.t calls are paired with the two composer.G
     * calls at the end, so both pairs must stay balanced on every path.
     */
    public static final k_2 rememberGroupComponent(c_2 vectorImage, Composer composer) {
        composer.t(1413834416);
        Density density = (Density) composer.I(g1_2.e_4);
        Integer key = vectorImage.d();
        composer.t(511388516);
        // The non-short-circuit | makes both H calls run every time, so both the key and the
        // density are always passed to the composer.
        boolean changed = composer.H(key) | composer.H(density);
        Object cached = composer.u();
        // A rebuild happens when either input changed or when the stored slot value is the
        // Composer.a_2.b marker. Otherwise the cached object is cast back to k_2.
        if (changed || cached == Composer.a_2.b) {
            GroupComponent rootComponent = new GroupComponent();
            copyChildren(rootComponent, vectorImage.f());
            Unit unit = Unit.a;
            // The intrinsic size is packed from density.a1 applied to c() and b(). The viewport
            // falls back to that size's components below.
            long size = androidx.compose.ui.geometry.c_2.a(density.a1(vectorImage.c()), density.a1(vectorImage.b()));
            float viewportWidth = vectorImage.j();
            float viewportHeight = vectorImage.i();
            // A NaN viewport dimension is replaced by the matching dimension of size. For example,
            // if the width is NaN and the height is 24, the viewport becomes (b_2.e(size), 24).
            if (Float.isNaN(viewportWidth)) {
                viewportWidth = androidx.compose.ui.geometry.b_2.e(size);
            }
            if (Float.isNaN(viewportHeight)) {
                viewportHeight = androidx.compose.ui.geometry.b_2.c(size);
            }
            long viewportSize = androidx.compose.ui.geometry.c_2.a(viewportWidth, viewportHeight);
            k_2 vectorPainter = new k_2(rootComponent);
            String name = vectorImage.e();
            long tint = vectorImage.h();
            int blendMode = vectorImage.g();
            l1.i_2 colorFilter = null;
            // A color filter is built only when tint differs from Color.j. Otherwise the painter
            // receives a null filter.
            if (tint != Color.j) {
                colorFilter = new l1.i_2(tint, blendMode, null);
            }
            boolean isAutoMirrored = vectorImage.a();
            vectorPainter.o(size);
            vectorPainter.l(isAutoMirrored);
            vectorPainter.m(colorFilter);
            vectorPainter.p(viewportSize);
            vectorPainter.n(name);
            // The new painter is stored in the composer slot so that later calls with the same key
            // and density return it unchanged.
            composer.n(vectorPainter);
            cached = vectorPainter;
        }
        k_2 vectorPainter2 = (k_2) cached;
        composer.G();
        composer.G();
        return vectorPainter2;
    }
}
