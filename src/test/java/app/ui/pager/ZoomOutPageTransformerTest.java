/*
 * Checks the zoom-out pager transform at four page positions: pages one and a half or two widths
 * away are hidden, the centred page is at full scale and opacity, and a page half a width off is
 * scaled to 0.85 and half faded. One View is reused, so each call must overwrite what the previous
 * position set.
 */
package app.ui.pager;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZoomOutPageTransformerTest {

    private final ZoomOutPageTransformer transformer = new ZoomOutPageTransformer();

    @Test
    public void hidesPagesOffScreenAndShrinksNeighbours() {
        View page = new View(RuntimeEnvironment.getApplication());

        // A position below -1 is wholly off screen to the left, so the page is expected to be
        // fully transparent.
        transformer.transformPage(page, -1.5f);
        assertEquals(0f, page.getAlpha(), 0f);

        transformer.transformPage(page, 0f);
        assertEquals(1f, page.getScaleX(), 0f);
        assertEquals(1f, page.getAlpha(), 0f);

        // Halfway to the right edge, the page is expected at 0.85 scale and 0.5 alpha. The 1e-6
        // tolerance absorbs float rounding in the transform's arithmetic.
        transformer.transformPage(page, 0.5f);
        assertEquals(0.85f, page.getScaleY(), 1e-6f);
        assertEquals(0.5f, page.getAlpha(), 1e-6f);

        // A position above 1 is off screen to the right and must be hidden just as one on the left
        // is.
        transformer.transformPage(page, 2f);
        assertEquals(0f, page.getAlpha(), 0f);
    }
}
