/*
 * Walks a first start with no stored car model. The model picker is on top with the toolbar tips
 * hidden. Choosing a model must store it under deviceType and swap in the controller, which shows
 * that model's name and picture.
 */
package com.torriTra.isv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriTra.isv.fragment.ChoesModeFragment;
import com.torriTra.isv.fragment.ControllerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The car model picker, shown while no model is stored. */
public class ChoesModeTest extends AppCase {

    @Test
    public void choiceIsSavedAndTheControllerShowsThatModel() {
        // The activity is set up directly rather than through a start helper, so only the picker's
        // own state is in play.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        assertTrue(top() instanceof ChoesModeFragment);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.toolbartips).getVisibility());
        assertEquals(View.GONE, view(R.id.vehicel_mode_y).getVisibility());

        // The model rows stay gone until the model header is tapped, and the tap reveals them.
        click(R.id.vehicel_mode);
        assertEquals(View.VISIBLE, view(R.id.vehicel_mode_3).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.vehicel_mode_y).getVisibility());

        click(R.id.vehicel_mode_y);
        // The choice is stored as the text modelY before the screen changes.
        assertEquals("modelY", prefs().getString("deviceType", null));
        assertTrue(top() instanceof ControllerFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbartips).getVisibility());
        assertEquals(string(R.string.car_telsla_name_y), ((TextView) view(R.id.car_telsla_name)).getText().toString());
        ImageView car = view(R.id.image_car_mode);
        // The car picture is set as the view's background, not its image source, so the resource
        // is read from the background drawable.
        assertEquals(R.drawable.car_modey, shadowOf(car.getBackground()).getCreatedFromResId());
    }
}
