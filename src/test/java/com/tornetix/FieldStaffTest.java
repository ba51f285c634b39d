/*
 * Drives the home activity of a logged-in field employee under Robolectric through punching in and
 * out, dealer and farmer lists, searches, add and change forms, and remarks, and checks both what
 * the screens show and the fields posted to each server path. Each test begins with start(), which
 * feeds a GPS location and logs in; punchedIn or punchedOut then taps the punch row only if its
 * label shows the wrong state, so a test works whatever state the login reports. Posts that carry
 * a location go through waitsForTheFix, which shows that nothing reaches that path while the
 * location dialog is up and then feeds the location. List rows are read by texts(), which lays
 * each RecyclerView out tall enough for every row to get a view holder. A drawer punch restarts
 * the activity, so restarted() returns the new ActHome and callers must continue with that
 * instance.
 */
package com.tornetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetix.making.activity.ActHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The jobs of the field staff (issue 13), run as the field employee ramesh runs them from the
 * drawer, with the phone's GPS at the field area, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FieldStaffTest {

    /**
     * The single location fed throughout; posted coordinates are compared with String.valueOf of
     * these, so the assertions expect Java's double-to-string form.
     */
    private static final double LAT = 18.5204, LNG = 73.8567;

    /**
     * Punches in and then out from the drawer row, checking each confirm message, the wait for a
     * location, the add_in_out_details fields and the row label after each restart.
     */
    @Test
    public void punchInAndOut() throws Exception {
        // Starting punched out makes the first tap an in punch (status 1) and the second an out
        // punch (status 2).
        ActHome home = punchedOut(start());
        // Earlier posts to this path are counted so the last check can demand exactly two more,
        // one per punch.
        int sent = Host.server.posted("add_in_out_details").size();

        Host.tapRow(home, R.id.tr_in_out);
        assertEquals("Are you sure you want to In?", message(ShadowAlertDialog.getLatestAlertDialog()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued looper tasks so the confirm's handler starts asking for a location.
        Host.idle();
        // The punch waits for a fix, seconds if need be: the location dialog shows and nothing is sent yet.
        Host.advance(5000);
        // The location dialog is not an AlertDialog, so its text is gathered from the decor view
        // of the latest dialog.
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Getting your current location..!"));
        assertEquals(sent, Host.server.posted("add_in_out_details").size());
        // The location releases the wait; the post follows and the activity starts again, which
        // restarted() waits for.
        Host.feedLocation(LAT, LNG);
        home = restarted(home);
        assertEquals("You are punched in successfully...!", ShadowToast.getTextOfLatestToast());
        Map<String, String> in = Host.lastPosted("add_in_out_details");
        // user_id must match the id the login stored for this employee.
        assertEquals("101", in.get("user_id"));
        assertEquals("1", in.get("in_out_status"));
        assertEquals(String.valueOf(LAT), in.get("latitude"));
        assertEquals(String.valueOf(LNG), in.get("longitude"));
        // gpsLatitude equals latitude here because only one location was ever fed.
        assertEquals(String.valueOf(LAT), in.get("gpsLatitude"));
        // The history must be a JSON array of objects with the fed latitude and longitude as
        // adjacent fields; the actual string is the assertion message so a mismatch shows it.
        assertTrue(in.get("locationHistoryString"), in.get("locationHistoryString").matches("\\[\\{.*\"latitude\":18\\.5204,\"longitude\":73\\.8567.*\\}\\]"));
        // The label names the next action, so after an in punch it reads OUT PUNCH.
        assertEquals("OUT PUNCH", label(home));

        Host.tapRow(home, R.id.tr_in_out);
        assertEquals("Are you sure you want to Out?", message(ShadowAlertDialog.getLatestAlertDialog()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        // This time the location is fed right after the confirm, with no advance, so the out punch
        // sends without a visible wait.
        Host.feedLocation(LAT, LNG);
        home = restarted(home);
        assertEquals("You are punched out successfully...!", ShadowToast.getTextOfLatestToast());
        assertEquals("2", Host.lastPosted("add_in_out_details").get("in_out_status"));
        // Two posts in total proves no punch was sent twice.
        assertEquals(sent + 2, Host.server.posted("add_in_out_details").size());
        assertEquals("IN PUNCH", label(home));
    }

    /**
     * Lists nearby dealers, searches and refreshes them, then adds a dealer and changes it,
     * checking the fields of each post and the rows shown afterwards.
     */
    @Test
    public void dealerVisits() throws Exception {
        ActHome home = punchedIn(start());
        Host.tapRow(home, R.id.tr_dealer_visits);
        // near is final so the lambdas below can poll it; list is reassigned because each return
        // to the list screen yields a new RecyclerView.
        final RecyclerView near = dealers(home, "Jai Kisan Agro");
        RecyclerView list = near;
        List<String> names = texts(list, R.id.tv_name);
        // Rows before the first expected name are ignored, so dealers listed ahead of it do not
        // break the order check on the last four.
        assertEquals(Arrays.asList("Krishna Agro Agencies", "Shree Ganesh Krushi Kendra", "Sai Agro Traders", "Jai Kisan Agro"),
                names.subList(names.indexOf("Krishna Agro Agencies"), names.size()));
        // The nearby query carries the fed latitude.
        assertEquals(String.valueOf(LAT), Host.lastPosted("getNearByOutlets").get("latitude"));

        // Search on the owner's name, then refresh brings the whole list back.
        ((EditText) home.findViewById(R.id.atv_dealer_name)).setText("kulkarni");
        // Setting the text alone filters the list; it is polled until a lowercase owner-name
        // search leaves one row.
        Host.waitUntil("the search", () -> near.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Shree Ganesh Krushi Kendra"), texts(near, R.id.tv_name));
        // Counted so the refresh can be shown to query the server again, not just clear the
        // filter.
        int loads = Host.server.posted("getNearByOutlets").size();
        home.findViewById(R.id.imgRefresh).performClick();
        // Refresh must restore more than one row and add exactly one getNearByOutlets post.
        Host.waitUntil("the refresh", () -> near.getAdapter().getItemCount() > 1);
        assertEquals(loads + 1, Host.server.posted("getNearByOutlets").size());

        // Add a dealer.
        String tag = String.valueOf(System.nanoTime() % 100000);
        // Opens the add form; the tag gives a name and number unlikely to collide with earlier
        // runs.
        home.findViewById(R.id.tv_pin_location).performClick();
        Host.idle();
        // The tag is at most five digits and %05d pads it, so the mobile is always ten digits; tag
        // 42 gives 9876500042.
        fillDealer(home, "Test Agro " + tag, "98765" + String.format("%05d", Long.parseLong(tag)));
        home.findViewById(R.id.btn_submit).performClick();
        // The insert waits for a location before posting to pin_location.
        waitsForTheFix("pin_location");
        // The add form returns to the list, which is polled until the new dealer appears.
        list = dealers(home, "Test Agro " + tag);
        assertEquals("Record Inserted Successfully.!", ShadowToast.getTextOfLatestToast());
        Map<String, String> pin = Host.lastPosted("pin_location");
        assertEquals("Test Agro " + tag, pin.get("outlet_name"));
        // pickArea(home, 1) picks the second state, second district and third taluka; the form
        // posts their ids 1, 11 and 112, not their names.
        assertEquals("1", pin.get("state"));
        assertEquals("11", pin.get("district"));
        assertEquals("112", pin.get("taluka"));
        // updateDate takes a zero-based month, so month index 0 is posted as 01 in a yyyy-MM-dd
        // string.
        assertEquals("2028-01-15", pin.get("fertilizer_licence_end_date"));
        // The posted location comes from the fed reading, not from any field on the form.
        assertEquals(String.valueOf(LAT), pin.get("latitude"));

        // Change it: the saved state, district, taluka and licence date come back and are kept.
        tapInRow(list, "Test Agro " + tag, R.id.ll_edit);
        // The taluka spinner fills only after the state and district lists load, so the saved
        // choice is polled until it shows the taluka picked when adding.
        Spinner taluka = home.findViewById(R.id.spinner_taluka_name);
        Host.waitUntil("the saved taluka", () -> taluka.getSelectedItem() != null && taluka.getSelectedItem().toString().equals("Mulshi"));
        // The licence date field is filled back from the saved record.
        assertEquals("2028-01-15", ((EditText) home.findViewById(R.id.etLicenseDate)).getText().toString());
        set(home, R.id.et_contact_person, "Changed Owner " + tag);
        set(home, R.id.et_remark, "Owner changed");
        home.findViewById(R.id.btn_submit).performClick();
        // The change waits for a location just as the insert did.
        waitsForTheFix("update_pin_location");
        list = dealers(home, "Test Agro " + tag);
        Map<String, String> update = Host.lastPosted("update_pin_location");
        // Fields left untouched are posted unchanged, including the shop name, date and taluka id.
        assertEquals(pin.get("outlet_name"), update.get("outlet_name"));
        assertEquals("2028-01-15", update.get("fertilizer_licence_end_date"));
        assertEquals("112", update.get("taluka"));
        // Owner texts are read in the same adapter order as names, so the shop's index finds its
        // owner.
        int row = texts(list, R.id.tv_name).indexOf("Test Agro " + tag);
        assertEquals("Changed Owner " + tag, texts(list, R.id.tv_owner).get(row));
    }

    /**
     * Opens a seeded dealer for change and checks which licence number fills the licence field.
     */
    @Test
    public void aDealerOpenedForChangeShowsItsFertilizerLicence() throws Exception {
        // Sai Agro Traders holds fertilizer licence FL-PUN-0203 and pesticides licence PL-PUN-0203.
        ActHome home = punchedIn(start());
        Host.tapRow(home, R.id.tr_dealer_visits);
        RecyclerView list = dealers(home, "Sai Agro Traders");
        tapInRow(list, "Sai Agro Traders", R.id.ll_edit);
        // et_pesticides_licence is expected to hold the fertilizer licence number, not the
        // pesticides one.
        assertEquals("FL-PUN-0203", ((EditText) home.findViewById(R.id.et_pesticides_licence)).getText().toString());
    }

    /**
     * Opens a dealer's remarks, works the drawer from the fragment header, checks that an empty
     * remark is refused, then sends one and sees it listed on return.
     */
    @Test
    public void dealerRemarks() throws Exception {
        ActHome home = punchedIn(start());
        Host.tapRow(home, R.id.tr_dealer_visits);
        RecyclerView list = dealers(home, "Shree Ganesh Krushi Kendra");
        tapInRow(list, "Shree Ganesh Krushi Kendra", R.id.ll_add_remark);
        // The remark screen is ready once a seeded remark for this dealer is listed.
        RecyclerView remarks = remarks(home, "Explained the new scheme");
        // Author names appear among the row texts.
        assertTrue(Host.texts(remarks).contains("Ramesh Patil"));
        // Its header icon works the drawer, as on the sibling screens.
        View header = home.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView()
                .findViewById(R.id.ivFragmentHeader);
        // The header is taken from the fragment in content_frame so the click reaches the
        // fragment's own icon.
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        header.performClick();
        // Each click is followed by Host.frames before the drawer state is read; a second click
        // closes it again.
        Host.frames(home);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        header.performClick();
        Host.frames(home);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));

        // Counted so the empty submit can be shown to post nothing.
        int before = Host.server.posted("add_remark").size();
        home.findViewById(R.id.btn_submit).performClick();
        Host.idle();
        assertEquals("Please Enter Remark..!", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Host.server.posted("add_remark").size());

        // nanoTime makes the remark unique, so the later lookup finds this remark and not an
        // earlier run's.
        String remark = "Visited at " + System.nanoTime();
        ((EditText) home.findViewById(R.id.et_remark)).setText(remark);
        home.findViewById(R.id.btn_submit).performClick();
        // The remark post waits for a location before reaching add_remark.
        waitsForTheFix("add_remark");
        Host.waitUntil("the remark", () -> "Record Submitted Successfully.!".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sent = Host.lastPosted("add_remark");
        // 202 is the outlet id of the dealer whose row was tapped.
        assertEquals("202", sent.get("outlet_id"));
        assertEquals(remark, sent.get("remark"));
        assertEquals(String.valueOf(LAT), sent.get("latitude"));
        assertEquals(String.valueOf(LNG), sent.get("longitude"));

        // Reopening the remarks must list the new remark, so it was stored and loaded again.
        list = dealers(home, "Shree Ganesh Krushi Kendra");
        tapInRow(list, "Shree Ganesh Krushi Kendra", R.id.ll_add_remark);
        remarks(home, remark);
    }

    /**
     * Lists this employee's farmers, adds one after an empty-form refusal, changes it, and
     * searches the list.
     */
    @Test
    public void farmers() throws Exception {
        ActHome home = punchedIn(start());
        Host.tapRow(home, R.id.tr_farmer);
        RecyclerView list = farmers(home, "Sunita More");
        assertTrue(texts(list, R.id.tv_name).contains("Ganpat Kale"));
        // A farmer is expected to be absent, so the list is limited to some farmers and not all.
        assertFalse(texts(list, R.id.tv_name).contains("Vitthal Jagtap"));

        // Add a farmer.
        String name = "Farmer " + System.nanoTime() % 100000;
        home.findViewById(R.id.btnAddFarmer).performClick();
        Host.idle();
        // Counted so the empty submit can be shown to post nothing; the name check is the first
        // one hit.
        int sent = Host.server.posted("add_farmer").size();
        home.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Enter Farmer Name", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, Host.server.posted("add_farmer").size());
        set(home, R.id.et_farmer_name, name);
        set(home, R.id.et_mobile_no, "9890012345");
        set(home, R.id.et_address, "At post Wagholi");
        set(home, R.id.et_acre, "4");
        // Picks the same state, district and taluka as the dealer form, so taluka id 112 is
        // posted.
        pickArea(home, 1);
        home.findViewById(R.id.btn_submit).performClick();
        waitsForTheFix("add_farmer");
        // Returning from the form gives a new list view, found once the new farmer appears.
        RecyclerView list2 = farmers(home, name);
        assertEquals("Record Inserted Successfully.!", ShadowToast.getTextOfLatestToast());
        Map<String, String> added = Host.lastPosted("add_farmer");
        assertEquals(name, added.get("farmer_name"));
        assertEquals("112", added.get("taluka"));
        assertEquals(String.valueOf(LAT), added.get("latitude"));

        // Change it.
        tapInRow(list2, name, R.id.ll_edit);
        Spinner taluka = home.findViewById(R.id.spinner_taluka_name);
        // As with dealers, the saved taluka only shows after the cascading lists reload.
        Host.waitUntil("the saved taluka", () -> taluka.getSelectedItem() != null && taluka.getSelectedItem().toString().equals("Mulshi"));
        // The acreage entered when adding is filled back.
        assertEquals("4", ((EditText) home.findViewById(R.id.et_acre)).getText().toString());
        set(home, R.id.et_farmer_name, name + " Patil");
        home.findViewById(R.id.btn_submit).performClick();
        waitsForTheFix("update_farmer");
        // list3 is final so the search lambda can poll it.
        final RecyclerView list3 = farmers(home, name + " Patil");
        Map<String, String> changed = Host.lastPosted("update_farmer");
        assertEquals(name + " Patil", changed.get("farmer_name"));
        assertEquals("112", changed.get("taluka"));
        assertEquals("4", changed.get("acre"));
        // A non-empty farmer_id shows the update names the existing record rather than adding
        // another.
        assertTrue(changed.get("farmer_id").length() > 0);

        ((EditText) home.findViewById(R.id.atv_dealer_name)).setText("sunita");
        Host.waitUntil("the search", () -> list3.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Sunita More"), texts(list3, R.id.tv_name));
    }

    /**
     * Opens a seeded farmer's remarks and sends a new one with the fed location.
     */
    @Test
    public void farmerRemarks() throws Exception {
        ActHome home = punchedIn(start());
        Host.tapRow(home, R.id.tr_farmer);
        RecyclerView list = farmers(home, "Ganpat Kale");
        tapInRow(list, "Ganpat Kale", R.id.ll_add_remark);
        remarks(home, "Downy mildew seen, advised Fungiguard spray");

        String remark = "Sprayed at " + System.nanoTime();
        ((EditText) home.findViewById(R.id.et_remark)).setText(remark);
        home.findViewById(R.id.btn_submit).performClick();
        waitsForTheFix("add_farmer_remark");
        Host.waitUntil("the remark", () -> "Record Submitted Successfully.!".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sent = Host.lastPosted("add_farmer_remark");
        // 3001 is the farmer id of the tapped row.
        assertEquals("3001", sent.get("farmer_id"));
        assertEquals(remark, sent.get("remark"));
        assertEquals(String.valueOf(LAT), sent.get("latitude"));
    }

    /**
     * Punches as a logged-in user the server refuses, first with GPS off and then with no fresh
     * location, and checks that nothing on the phone changes.
     */
    @Test
    public void punchRefusals() throws Exception {
        // The phone keeps the login of a user whom the server no longer knows.
        RuntimeEnvironment.getApplication().getSharedPreferences("Tornetix", 0).edit().putBoolean("is_login", true)
                .putString("user_id", "999").putString("user_type", "Employee").commit();
        // Fed before launch so a last known location exists when the fresh-location wait runs out.
        Host.feedLocation(LAT, LNG);
        // No login step: the stored is_login flag alone brings up the home screen for user 999.
        ActHome home = Host.launch();
        int sent = Host.server.posted("add_in_out_details").size();

        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider off, the punch row asks to enable it instead of confirming;
        // declining posts nothing.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Host.tapRow(home, R.id.tr_in_out);
        assertEquals("Your GPS seems to be disabled, do you want to enable it?", message(ShadowAlertDialog.getLatestAlertDialog()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // No fresh fix comes: after locationTryTimeout (30) seconds the last known one is sent.
        Host.tapRow(home, R.id.tr_in_out);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 29999 ms is one short of the 30 s wait, so nothing is posted yet; the next 1 ms crosses
        // it.
        Host.advance(29999);
        assertEquals(sent, Host.server.posted("add_in_out_details").size());
        Host.advance(1);
        // The server's refusal of the unknown user arrives as this toast.
        Host.waitUntil("the refusal", () -> "Internal Server Error, \n Please Try Again..!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(sent + 1, Host.server.posted("add_in_out_details").size());
        // The post fell back on the location fed before launch.
        assertEquals(String.valueOf(LAT), Host.lastPosted("add_in_out_details").get("latitude"));
        // Unlike a successful punch, a refusal starts no activity, so the label and isAttend stay
        // as before.
        assertEquals(null, shadowOf(home).peekNextStartedActivity());
        assertEquals("IN PUNCH", label(home));
        assertFalse(home.getSharedPreferences("Tornetix", 0).getBoolean("isAttend", false));
    }

    /**
     * Tapping the farmer row while punched out offers an in punch instead of the list; accepting
     * punches in and the list then opens.
     */
    @Test
    public void farmerRowOffersTheInPunchFirst() throws Exception {
        ActHome home = punchedOut(start());
        Host.tapRow(home, R.id.tr_farmer);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Currently you don't have done IN Punch, Do it Now?", message(offer));
        // The farmer list is not shown while the offer is up.
        assertEquals(null, home.findViewById(R.id.recycleFarmer));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        // Accepting this offer ends in a restart, like the drawer punch.
        Host.feedLocation(LAT, LNG);
        home = restarted(home);
        assertEquals("1", Host.lastPosted("add_in_out_details").get("in_out_status"));
        assertEquals("OUT PUNCH", label(home));
        Host.tapRow(home, R.id.tr_farmer);
        farmers(home, "Ganpat Kale");
    }

    /**
     * Shows that adding a dealer while punched out offers an in punch, then walks the form's
     * checks one refusal at a time, and ends with the server refusing a duplicate mobile number.
     */
    @Test
    public void addDealerNeedsTheInPunchAndChecksEachFieldInOrder() throws Exception {
        ActHome home = punchedOut(start());
        Host.tapRow(home, R.id.tr_dealer_visits);
        dealers(home, "Krishna Agro Agencies");
        home.findViewById(R.id.tv_pin_location).performClick();
        Host.idle();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Currently you don't have done IN Punch, Do it Now?", message(offer));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // From this offer the punch waits for a location, answers with a toast and keeps the same
        // activity.
        waitsForTheFix("add_in_out_details");
        Host.waitUntil("the in punch", () -> "Record Submitted Successfully.!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", Host.lastPosted("add_in_out_details").get("in_out_status"));
        assertEquals("OUT PUNCH", label(home));

        home.findViewById(R.id.tv_pin_location).performClick();
        Host.idle();
        Spinner states = home.findViewById(R.id.spinner_state_name);
        // The states must load before submitting so the later state check has items to choose
        // from.
        Host.waitUntil("the states", () -> states.getCount() > 1);
        int sent = Host.server.posted("pin_location").size();
        // Each step is the toast a submit must show, then the field id name and value that clear
        // that check; the mobile and GST rows come twice because 9 digits and 14 characters are
        // refused before 10 and 15 pass.
        String[][] steps = {
                {"Please Enter Shop Name", "et_outlet_name", "Check Agro"},
                {"Please Enter Owner Name", "et_contact_person", "Check Owner"},
                {"Please Enter Valid Mobile No.", "et_mobile_no", "982200020"},
                {"Please Enter Valid Mobile No.", "et_mobile_no", "9822000201"},
                {"Please Enter GST No.", "etGstNo", "27AAAAA0000A1Z"},
                {"Please Enter GST No.", "etGstNo", "27AAAAA0000A1Z5"},
                {"Please enter fertilizer license no", "et_pesticides_licence", "LIC-1"},
                {"Please Select License Date", null, null},
        };
        // Each submit hits the first unmet check only, so the toasts prove the checks run in this
        // order.
        for (String[] step : steps) {
            home.findViewById(R.id.btn_submit).performClick();
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
            // Field ids are found by name with getIdentifier; the date step has no field because
            // the date needs the picker.
            if (step[1] != null) {
                set(home, home.getResources().getIdentifier(step[1], "id", home.getPackageName()), step[2]);
            }
        }
        home.findViewById(R.id.etLicenseDate).performClick();
        Host.idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Accepts whatever date the picker opens on, which is enough to clear the date check.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        // The checks after the date, each cleared in turn by the branch for its toast.
        String[] rest = {"Please Enter Address", "Please Select State", "Please Select District", "Please Select Taluka", "Please Enter Remark"};
        for (String toast : rest) {
            home.findViewById(R.id.btn_submit).performClick();
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
            if (toast.equals("Please Enter Address")) {
                set(home, R.id.et_address, "Market Yard");
            } else if (toast.equals("Please Select State")) {
                // pickArea sets a full area, then the district goes back to position 0, which the
                // district check refuses next.
                pickArea(home, 1);
                ((Spinner) home.findViewById(R.id.spinner_dist_name)).setSelection(0, false);
                // Advancing lets the spinner listener run from the looper before the next submit.
                Host.advance(50);
            } else if (toast.equals("Please Select District")) {
                ((Spinner) home.findViewById(R.id.spinner_dist_name)).setSelection(1, false);
                // After the district is picked again the test expects the taluka check to fail
                // next, so position 1 is then set.
                Host.advance(50);
            } else if (toast.equals("Please Select Taluka")) {
                ((Spinner) home.findViewById(R.id.spinner_taluka_name)).setSelection(1, false);
                Host.advance(50);
            }
        }
        Host.idle();
        // Every refusal so far was local: no pin_location post was made.
        assertEquals(sent, Host.server.posted("pin_location").size());

        // The mobile number of Krishna Agro Agencies is already registered.
        set(home, R.id.et_remark, "Second shop");
        // This submit passes every check and posts; the server then refuses a mobile number it
        // already holds.
        home.findViewById(R.id.btn_submit).performClick();
        Host.idle();
        Host.feedLocation(LAT, LNG);
        Host.waitUntil("the refusal", () -> "Dealer already exits.....!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(sent + 1, Host.server.posted("pin_location").size());
        // The form stays open with its input after the refusal.
        assertEquals("Check Agro", ((EditText) home.findViewById(R.id.et_outlet_name)).getText().toString());
    }

    /**
     * Feeds the location, launches and logs the test employee in, returning the home activity.
     */
    private static ActHome start() throws Exception {
        // The phone already has a fix of the field area when the app starts.
        Host.feedLocation(LAT, LNG);
        return Host.login(Host.launch(), "ramesh", "ramesh@123");
    }

    /**
     * Toggles the punch from the drawer whatever its state: confirm, feed the location, then pick
     * up the restarted activity.
     */
    private static ActHome punch(ActHome home) throws Exception {
        Host.tapRow(home, R.id.tr_in_out);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        Host.feedLocation(LAT, LNG);
        return restarted(home);
    }

    /**
     * Punches only when the label still offers IN PUNCH.
     */
    private static ActHome punchedIn(ActHome home) throws Exception {
        return label(home).equals("OUT PUNCH") ? home : punch(home);
    }

    /**
     * Punches only when the label still offers OUT PUNCH.
     */
    private static ActHome punchedOut(ActHome home) throws Exception {
        return label(home).equals("IN PUNCH") ? home : punch(home);
    }

    /**
     * Waits until the activity asks to start another, then Host.next yields that new ActHome; the
     * old instance must not be used after this.
     */
    private static ActHome restarted(final ActHome home) throws Exception {
        Host.waitUntil("the restart", () -> shadowOf(home).peekNextStartedActivity() != null);
        return (ActHome) Host.next(home);
    }

    /**
     * A second with no fresh fix: the screen still waits for one (the server's locationTryTimeout
     * is 30 s) and has sent nothing to that path; then the phone's fix comes.
     */
    private static void waitsForTheFix(String path) {
        // Counted before the wait so any post during it would show.
        int sent = Host.server.posted(path).size();
        Host.idle();
        // One second is far below the 30 s wait, so a post here would mean the screen did not
        // wait.
        Host.advance(1000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Getting your current location..!"));
        assertEquals(sent, Host.server.posted(path).size());
        Host.feedLocation(LAT, LNG);
    }

    /**
     * Reads the punch row's label from the navigation view; it names the next punch.
     */
    private static String label(ActHome home) {
        return ((TextView) home.findViewById(R.id.nav_view).findViewById(R.id.tv_in_out)).getText().toString();
    }

    /**
     * Reads the message through the Robolectric shadow.
     */
    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }


    /**
     * Types into the EditText with the given id on the home screen.
     */
    private static void set(ActHome home, int id, String text) {
        ((EditText) home.findViewById(id)).setText(text);
    }

    /** The dealer list once it shows the given dealer. */
    private static RecyclerView dealers(final ActHome home, final String name) throws Exception {
        // The list may not exist yet or may be replaced while loading, so it is looked up inside
        // each poll and again on return.
        Host.waitUntil("the dealer " + name, () -> {
            RecyclerView list = home.findViewById(R.id.rv_pin_location);
            return list != null && list.getAdapter() != null && texts(list, R.id.tv_name).contains(name);
        });
        return home.findViewById(R.id.rv_pin_location);
    }

    /** The farmer list once it shows the given farmer. */
    private static RecyclerView farmers(final ActHome home, final String name) throws Exception {
        // Same polling as dealers, on the farmer list.
        Host.waitUntil("the farmer " + name, () -> {
            RecyclerView list = home.findViewById(R.id.recycleFarmer);
            return list != null && list.getAdapter() != null && texts(list, R.id.tv_name).contains(name);
        });
        return home.findViewById(R.id.recycleFarmer);
    }

    /** The remark list once it shows the given remark. */
    private static RecyclerView remarks(final ActHome home, final String remark) throws Exception {
        // Remarks are matched on tv_remark, not on tv_name.
        Host.waitUntil("the remark " + remark, () -> {
            RecyclerView list = home.findViewById(R.id.rv_remark);
            return list != null && list.getAdapter() != null && texts(list, R.id.tv_remark).contains(remark);
        });
        return home.findViewById(R.id.rv_remark);
    }

    /** Taps the view with that id in the row that shows the given name, and lets the app answer. */
    private static void tapInRow(RecyclerView list, String name, int id) {
        // Callers first wait for the row through dealers or farmers, so the name is there and its
        // index is valid.
        int row = texts(list, R.id.tv_name).indexOf(name);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
        Host.idle();
    }

    /** The text of the view with that id in each row of the list. */
    private static List<String> texts(RecyclerView list, int id) {
        // An exact 1080 by 20000 px layout gives every row a bound view holder;
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Maharashtra, Pune, Mulshi, picked one after the other as each list loads. */
    private static void pickArea(final ActHome home, int state) throws Exception {
        final Spinner states = home.findViewById(R.id.spinner_state_name);
        // Each wait is until the position about to be picked exists, so the states need more than
        // one item.
        Host.waitUntil("the states", () -> states.getCount() > 1);
        // setSelection(position, false) lays the spinner out at once; its listener runs from the looper.
        states.setSelection(state, false);
        Host.advance(50);
        final Spinner districts = home.findViewById(R.id.spinner_dist_name);
        Host.waitUntil("the districts", () -> districts.getCount() > 1);
        // No advance here; the wait for the talukas below keeps running the looper until they
        // load.
        districts.setSelection(1, false);
        final Spinner talukas = home.findViewById(R.id.spinner_taluka_name);
        // Position 2 is picked, so more than two talukas must be loaded.
        Host.waitUntil("the talukas", () -> talukas.getCount() > 2);
        talukas.setSelection(2, false);
        Host.advance(50);
    }

    /**
     * Fills every add-dealer field with values that pass its checks; the licence reuses the
     * mobile, so it differs from run to run.
     */
    private static void fillDealer(ActHome home, String shop, String mobile) throws Exception {
        set(home, R.id.et_outlet_name, shop);
        set(home, R.id.et_contact_person, "Owner of " + shop);
        set(home, R.id.et_mobile_no, mobile);
        set(home, R.id.etGstNo, "27AAAAA0000A1Z5");
        set(home, R.id.et_pesticides_licence, "LIC-" + mobile);
        home.findViewById(R.id.etLicenseDate).performClick();
        Host.idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is the first month, since DatePickerDialog months count from zero.
        picker.updateDate(2028, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        set(home, R.id.et_address, "Shivaji Nagar");
        // Picks the area last of the choices because each spinner fills only after the one before
        // it.
        pickArea(home, 1);
        set(home, R.id.et_remark, "New dealer");
    }
}
