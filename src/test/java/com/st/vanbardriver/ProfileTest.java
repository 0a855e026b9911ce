/*
 * Drives the profile, vehicle-edit and help screens. driverWithVehicle seeds a driver and a
 * vehicle of type "0", so the edit flow can be checked to start from the saved values and to write
 * changes back to /node-client/Vehicles. Results are read from views, from static fields on Global
 * that the screens set as they load, and from database paths through db().
 */
package com.st.vanbardriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.st.vanbardriver.Activities.EditProfile;
import com.st.vanbardriver.Activities.HelpScreen;
import com.st.vanbardriver.Activities.HomeScreen;
import com.st.vanbardriver.Utils.Global;
import com.st.vanbardriver.VehicleInfo.AddVehicleDetail;
import com.st.vanbardriver.VehicleInfo.SelectVehicle;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** J8, J9 and J19: the vehicle edit, the profile and help. */
public class ProfileTest extends AppTestBase {

    /**
     * Saves a vehicle record for a new driver and returns the driver's uid for later database
     * checks. Type "0" is what the edit screen should show as marked (iv_g4).
     */
    private String driverWithVehicle() {
        String uid = driver("Ann", true).getUid();
        Map<String, Object> vehicle = new HashMap<>();
        vehicle.put("brand", "Ford");
        vehicle.put("model", "Transit");
        vehicle.put("year", "2019");
        vehicle.put("color", "White");
        vehicle.put("vehicleType", "0");
        set("/node-client/Vehicles/" + uid, vehicle);
        return uid;
    }

    @Test
    public void vehicleEditStartsFromTheSavedVehicleAndReturnsToProfile() {
        String uid = driverWithVehicle();
        click(fromHome(R.id.tv_profile, EditProfile.class), R.id.tv_vehicle);
        SelectVehicle select = next(SelectVehicle.class);
        // Opened from the profile, the vehicle chooser gets the class extra "edit".
        assertEquals("edit", select.getIntent().getStringExtra("class"));
        // Global.brand is filled asynchronously from the saved record.
        waitFor(() -> "Ford".equals(Global.brand));
        assertEquals("0", Global.driverVeh);
        assertTrue(shown(select, R.id.iv_g4));
        // Choosing G6 changes the type to "1", which the last assertion reads from the database.
        click(select, R.id.ll_G6);
        click(select, R.id.btn_next);

        AddVehicleDetail add = next(AddVehicleDetail.class);
        // In edit mode the details screen shows Save in place of Next.
        assertTrue(shown(add, R.id.btn_save));
        assertFalse(shown(add, R.id.btn_next));
        // The model field is prefilled from the saved record.
        assertEquals("Transit", text(add, R.id.et_model));
        type(add, R.id.et_color, "Blue");
        click(add, R.id.btn_save);
        next(EditProfile.class);
        // Only the colour was typed, and it is saved along with the new type.
        assertEquals("Blue", db("/node-client/Vehicles/" + uid + "/color").getValue());
        assertEquals("1", db("/node-client/Vehicles/" + uid + "/vehicleType").getValue());
    }

    @Test
    public void vehicleBackPathsLeadToProfile() {
        driverWithVehicle();
        Global.btncheck = "edit"; // as SelectVehicle's edit path leaves it
        // With btncheck at "edit", going back from the details screen opens the chooser with the
        // class extra "vehi", and going back from the chooser opens the profile.
        start(AddVehicleDetail.class, null).onBackPressed();
        SelectVehicle select = next(SelectVehicle.class);
        assertEquals("vehi", select.getIntent().getStringExtra("class"));
        waitFor(() -> "Ford".equals(Global.brand));
        select.onBackPressed();
        next(EditProfile.class);
    }

    @Test
    public void profileShowsAndSavesTheDriversRecord() {
        String uid = driver("Ann", true).getUid();
        EditProfile profile = fromHome(R.id.tv_profile, EditProfile.class);
        // The profile fields fill asynchronously from the driver's record.
        waitFor(() -> text(profile, R.id.et_fname).equals("Ann"));
        assertEquals("+15551234567", text(profile, R.id.et_mobile));
        // An empty last name fails validation, and nothing is checked in the database until both
        // fields are valid.
        type(profile, R.id.et_lname, "");
        click(profile, R.id.btn_save);
        assertAlert("Please enter last name");
        type(profile, R.id.et_lname, "Lee");
        type(profile, R.id.et_mobile, "+15559876543");
        click(profile, R.id.btn_save);
        assertEquals("Lee", db("/node-client/TableUser/" + uid + "/last_name").getValue());
        assertEquals("+15559876543", db("/node-client/TableUser/" + uid + "/mobile").getValue());
        // The back icon returns to the home screen.
        click(profile, R.id.iv_back);
        started(HomeScreen.class);
    }

    @Test
    public void helpShowsATextThenBackReturnsToTheMenuThenCloses() {
        HelpScreen help = fromHome(R.id.tv_help, HelpScreen.class);
        // The safety entry swaps the menu (ll_view) for the detail pane (ll_detail). The pane's
        // Back returns to the menu without finishing the screen, and the header's back icon
        // finishes it.
        click(help, R.id.tv_safe);
        assertTrue(shown(help, R.id.ll_detail));
        assertFalse(shown(help, R.id.ll_view));
        assertTrue(text(help, R.id.tv_detail).startsWith("No anonymous pickups"));
        assertEquals("Back", text(help, R.id.tv_back));
        tap(help, R.id.tv_back);
        assertTrue(shown(help, R.id.ll_view));
        assertFalse(help.isFinishing());
        click(help, R.id.iv_back);
        assertTrue(help.isFinishing());
    }
}
