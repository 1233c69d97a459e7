/*
 * Checks the user guide screen reached from menu row 5. openGuide taps one of the two guide
 * buttons and confirms that a UserGuideFragment is on top, with its page indicator visible and
 * showing "1 of 3". It then returns that fragment's mPDF_FILE value through get. One test compares
 * the file names before and after "zh" is saved under select_language; the other rotates the phone
 * and looks the fragment up again.
 */
package com.torriTra.isv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.torriTra.isv.fragment.UserGuideFragment;

import org.junit.Test;

public class GuideTest extends AppCase {

    // Menu > Guide > one of the two guides; the PDF it shows
    private Object openGuide(int guide) throws Exception {
        openMenuRow(5);
        click(guide);
        assertTrue(top() instanceof UserGuideFragment);
        TextView pages = view(R.id.scrollHandle);
        assertEquals(View.VISIBLE, pages.getVisibility());
        assertEquals("1 of 3", pages.getText().toString());
        return get(top(), "mPDF_FILE");
    }

    @Test
    public void guidePdfFollowsSavedLanguage() throws Exception {
        startMain();
        assertEquals("OnAir_installation_guide.pdf", openGuide(R.id.installation_guide));
        assertEquals("OnAir_Setup_Instruction.pdf", openGuide(R.id.user_guide));
        // The app is not restarted after this write, so the test expects each guide it opens to
        // read the saved language afresh.
        prefs().edit().putString("select_language", "zh").commit();
        assertEquals("OnAir_installation_guide_cn.pdf", openGuide(R.id.installation_guide));
        assertEquals("OnAir_Setup_Instruction_cn.pdf", openGuide(R.id.user_guide));
    }

    @Test
    public void phoneTurnedKeepsTheGuideOpen() throws Exception {
        startMain();
        openGuide(R.id.installation_guide);
        rotate();
        // The fragment is searched for in the current fragment manager; findFirst().get() throws
        // if no UserGuideFragment was there after the rotation.
        UserGuideFragment guide = (UserGuideFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserGuideFragment).findFirst().get();
        assertEquals("OnAir_installation_guide.pdf", get(guide, "mPDF_FILE"));
        assertEquals("1 of 3", ((TextView) guide.requireView().findViewById(R.id.scrollHandle)).getText().toString());
    }
}
