// Stand-in for androidx's FastOutSlowInInterpolator (androidx is not served as a plain jar):
// the same cubic Bezier curve (0.4, 0, 0.2, 1) through the framework's PathInterpolator.
package androidx.interpolator.view.animation;

import android.view.animation.PathInterpolator;

public class FastOutSlowInInterpolator extends PathInterpolator {
    public FastOutSlowInInterpolator() {
        // Exact curve here; androidx samples a lookup table.
        super(0.4f, 0f, 0.2f, 1f);
    }
}
