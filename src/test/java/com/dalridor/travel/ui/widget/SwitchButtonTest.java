/*
 * Checks that a SwitchButton built straight from an attribute set with android:checked set to true
 * reports itself checked as soon as it is constructed, without inflating a layout.
 */
package com.dalridor.travel.ui.widget;

import static org.junit.Assert.assertTrue;

import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwitchButtonTest {
	@Test
	public void checkedInItsLayoutStartsChecked() {
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.checked, "true").build();

		assertTrue(new SwitchButton(RuntimeEnvironment.getApplication(), attrs).isChecked());
	}
}
