/*
 * Robolectric test that builds an attribute set naming the dark overlay as materialThemeOverlay
 * and the light overlay as android:theme, passes it with an AppTheme-wrapped context to a.c, and
 * checks the returned context's theme resource and resolved background against contexts wrapped
 * directly in each overlay, then repeats the call on its own result and with empty attributes.
 */
package com.mirinix.walkcounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.theme.a.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The theme overlay: materialThemeOverlay wraps the context, android:theme is layered over it. */
@RunWith(RobolectricTestRunner.class)
public class ThemeOverlayTest {
    private static final int DARK = com.google.android.material.R.style.ThemeOverlay_MaterialComponents_Dark;
    private static final int LIGHT = com.google.android.material.R.style.ThemeOverlay_MaterialComponents_Light;

    /**
     * Resolves colorBackground with reference resolution on, so value.data holds the final color
     * rather than a resource reference; the color is only compared between contexts and never
     * checked against a fixed value.
     */
    private static int background(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
        return value.data;
    }

    @Test
    public void wrapsInTheOverlayWithTheViewsThemeOverIt() {
        Context base = new ContextThemeWrapper(Host.app(), R.style.AppTheme);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(com.google.android.material.R.attr.materialThemeOverlay, "@style/ThemeOverlay.MaterialComponents.Dark")
                .addAttribute(android.R.attr.theme, "@style/ThemeOverlay.MaterialComponents.Light")
                .build();
        Context wrapped = a.c(base, attrs, 0, 0);
        assertEquals(DARK, ((ContextThemeWrapper) wrapped).getThemeResId());
        // The dark and light overlays must give different backgrounds here, otherwise the equality
        // check on the wrapped context could not tell which overlay's background won.
        int light = background(new ContextThemeWrapper(base, LIGHT));
        assertNotEquals(background(new ContextThemeWrapper(base, DARK)), light);
        assertEquals(light, background(wrapped));

        // The test expects the same object back, not a new wrapper, both when the input was
        // already wrapped and when the attribute set is empty.
        assertSame(wrapped, a.c(wrapped, attrs, 0, 0));
        assertSame(base, a.c(base, Robolectric.buildAttributeSet().build(), 0, 0));
    }
}
