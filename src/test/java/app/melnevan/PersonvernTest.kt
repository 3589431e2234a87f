/*
 * Checks that PersonvernActivity fires an ACTION_VIEW intent for the privacy page's web address
 * and finishes straight away.
 */
package app.melnevan

import android.content.Intent
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class PersonvernTest {
    @Test
    fun opensThePrivacyPageAndFinishes() {
        val activity = Robolectric.buildActivity(PersonvernActivity::class.java).setup().get()
        // Robolectric records started intents without launching them, so the browser intent is
        // read back here.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://app.example/personvern", opened.dataString)
        assertTrue(activity.isFinishing)
    }
}
