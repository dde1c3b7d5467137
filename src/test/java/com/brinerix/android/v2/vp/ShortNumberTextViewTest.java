/*
 * Checks that ShortNumberTextView shortens numbers of a thousand or more to whole thousands, but
 * only while shortening is enabled by attribute or setter.
 */
package com.brinerix.android.v2.vp;

import com.brinerix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShortNumberTextViewTest {

    @Test
    public void shortensWholeThousandsOnlyWhileEnabled() {
        final ShortNumberTextView view = new ShortNumberTextView(RuntimeEnvironment.getApplication(), null);
        // 1999 becomes 1k: the thousands are cut down, not rounded up to 2k.
        assertEquals("1k", shown(view, "1999"));
        assertEquals("999", shown(view, "999"));
        // 12.5 is below a thousand and stays as written.
        assertEquals("12.5", shown(view, "12.5"));
        // Disabling shortening through the XML attribute at construction keeps 1999 whole.
        assertEquals("1999", shown(new ShortNumberTextView(RuntimeEnvironment.getApplication(), Robolectric
                .buildAttributeSet().addAttribute(R.attr.shortNumbersIsEnabled, "false").build()), "1999"));
        view.setShortNumbersIsEnabled(false);
        assertEquals("1999", shown(view, "1999"));
    }

    private static String shown(ShortNumberTextView view, String text) {
        view.setText(text);
        return view.getText().toString();
    }
}
