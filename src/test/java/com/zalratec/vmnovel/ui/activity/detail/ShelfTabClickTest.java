/*
 * Checks that ShelfTabClick, called with a view inside an open HomeAt, selects the book-city tab
 * and starts HomeAt again. The home screen comes from HomeAtTest.start and is held in
 * HomeAtTest.home, which the After method destroys.
 */
package com.zalratec.vmnovel.ui.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.zalratec.vmnovel.ui.activity.main.HomeAt;
import com.zalratec.vmnovel.ui.activity.main.HomeAtTest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShelfTabClickTest {
    @After
    public void destroy() {
        HomeAtTest.home.destroy();
    }

    @Test
    public void theBookCityTabIsSelectedInTheOpenHomeScreen() throws Exception {
        HomeAt a = HomeAtTest.start("1");
        ShelfTabClick.Companion.getInstance().call(a.findViewById(android.R.id.content));
        // The tab switch is posted to the main looper, so it must be run before the tabs are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("书架- 书城*+ 分类- 排行- BookCityAltFg", HomeAtTest.tabs(a));
        assertEquals(HomeAt.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
