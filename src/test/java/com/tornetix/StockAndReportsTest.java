/*
 * Robolectric tests that drive the stock, scheme, employee-of-the-month, target and outstanding
 * screens through ActHome and check both the views and the forms posted to Host.server. Each test
 * logs in, opens a drawer row, then waits with Host.waitUntil for a count of posted requests to
 * rise and for the screen to fill. Request counts are read first so that only requests made
 * afterwards are counted. The helpers find the dealer search dialog, pick a dealer and a category,
 * move on to the stock submit screen, and read rows and whole text columns from lists laid out by
 * hand. offsetToLateDay moves the default time zone so Calendar.getInstance lands on a late day of
 * the month.
 */
package com.tornetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tornetix.making.activity.ActHome;
import com.tornetix.making.fragment.FragmentFullScreenViewImage;
import com.tornetix.making.fragment.FragmentStockSubmitStock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Stock and reports, as a user runs them from the drawer, logged in, against the server stand-in:
 * add stock, schemes, employee of the month, target and achievement, outstanding.
 */
@RunWith(RobolectricTestRunner.class)
public class StockAndReportsTest {

    // ------------------------------------------------------------------ add stock

    @Test
    public void addStockStoresTheCountAndTheNextNextShowsIt() throws Exception {
        ActHome home = Host.login(Host.launch(), "ramesh", "ramesh@123");
        // The timer threads alive before the screen opens are recorded, so the check below looks
        // only at threads the stock screen started.
        final Set<Thread> timers = Host.timerThreads();
        openAddStock(home);
        // The search "sai" must leave exactly one dealer, which is tapped.
        pickDealer("sai", "Sai Agro Traders");
        assertEquals("Sai Agro Traders", text(home, R.id.tvDealerName));
        // The category is chosen in the spinner before Next, and Next posts getProductStock for
        // it.
        selectCategory(home, "Fungicides");
        final RecyclerView products = next(home);
        assertEquals("Fungiguard 75 WP 500 gm", ((TextView) row(products, 0).findViewById(R.id.tvProductName)).getText().toString());

        // 2 cases of 20 and 5 units: 45 units in all.
        final View first = row(products, 0);
        ((EditText) first.findViewById(R.id.etClosingStockCases)).setText("2");
        ((EditText) first.findViewById(R.id.etClosingStockUnits)).setText("5");
        // The total is filled in asynchronously after the cases and units change, so it is
        // awaited: 2 × 20 + 5 = 45.0.
        Host.waitUntil("the total", () -> "45.0".equals(((EditText) first.findViewById(R.id.etClosingStockTotal)).getText().toString()));
        // The debounce timers (the dealer search's and the rows') end their threads once they have
        // run: none is left waiting idle.
        Host.waitUntil("the debounce timers to end", () -> Host.timerThreads().stream()
                .noneMatch(thread -> !timers.contains(thread) && thread.getState() == Thread.State.WAITING));

        // The addStock count is taken before Submit. The wait then needs both a new post and the
        // success toast.
        int sent = Host.server.posted("addStock").size();
        home.findViewById(R.id.btnSubmitStock).performClick();
        Host.waitUntil("the stock saved", () -> Host.server.posted("addStock").size() > sent
                && "Stock added successfully.!".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> stock = Host.lastPosted("addStock");
        assertEquals("101", stock.get("empId"));
        assertEquals("203", stock.get("dealerId"));
        assertEquals("2", stock.get("categoryId"));
        // The stock date is posted as today in dd-MM-yyyy unless a date was picked.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime()), stock.get("stockDate"));
        // Only the first product is checked: id 5005 with its 45 counted units.
        JsonObject counted = JsonParser.parseString(stock.get("productsJson")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(5005, counted.get("productDetailsId").getAsInt());
        assertEquals(45.0, counted.get("closingStockUnits").getAsDouble(), 0);

        // Back on the restarted home, the same dealer and category open with 45 as the opening stock.
        ActHome again = (ActHome) Host.next(home);
        // Opening stock for the same dealer and category now reads 45.0, which shows the saved
        // count comes back on the next visit.
        openAddStock(again);
        pickDealer("sai", "Sai Agro Traders");
        selectCategory(again, "Fungicides");
        RecyclerView reopened = next(again);
        assertEquals("45.0", ((TextView) row(reopened, 0).findViewById(R.id.tvOpeningStock)).getText().toString());
    }

    /** A missing dealer is refused; a January date (Calendar month 0) is a chosen date, not a missing one. */
    @Test
    public void addStockRefusesNoDealerAndTakesAJanuaryDate() throws Exception {
        ActHome home = Host.login(Host.launch(), "ramesh", "ramesh@123");
        openAddStock(home);
        // The dealer dialog's X leaves the screen as Back does: home is rebuilt, with its header.
        dealerDialog().findViewById(R.id.ivClose).performClick();
        // The dialog's close is handled before the restarted home is fetched with Host.next.
        Host.idle();
        home = (ActHome) Host.next(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.llHeader).getVisibility());
        openAddStock(home);
        int sent = Host.server.posted("getProductStock").size();
        // Next without a dealer stops at a toast and sends no getProductStock request, as the
        // unchanged count shows.
        home.findViewById(R.id.btnNext).performClick();
        assertEquals("Please select dealer.!", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, Host.server.posted("getProductStock").size());

        pickDealer("krishna", "Krishna Agro Agencies");
        selectCategory(home, "Insecticides");
        // The stock date field opens a DatePickerDialog. It is set through updateDate and
        // confirmed with its positive button.
        home.findViewById(R.id.etStockDate).performClick();
        Host.idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.JANUARY is 0, so a date here tests that a month index of 0 still counts as a
        // chosen date.
        picker.updateDate(year, Calendar.JANUARY, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals("15-01-" + year, text(home, R.id.etStockDate));

        RecyclerView products = next(home);
        // The posted date must be the picked 15-01 date, not today. Insecticides is category 1
        // with 4 products.
        assertEquals("15-01-" + year, Host.lastPosted("getProductStock").get("stockDate"));
        assertEquals("1", Host.lastPosted("getProductStock").get("categoryId"));
        assertEquals(4, products.getAdapter().getItemCount());
    }

    // ------------------------------------------------------------------ schemes

    @Test
    public void schemesOfTheChosenMonthAndYear() throws Exception {
        ActHome home = Host.login(Host.launch(), "ramesh", "ramesh@123");
        int sent = Host.server.posted("getSchemes").size();
        Host.tapRow(home, R.id.trSchemes);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerView);
        waitForRequestAndRows("getSchemes", sent, list);
        Calendar now = Calendar.getInstance();
        // Calendar months count from 0, so the posted month is MONTH + 1, and this screen opens on
        // the current month and year.
        assertEquals(String.valueOf(now.get(Calendar.MONTH) + 1), Host.lastPosted("getSchemes").get("month"));
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), Host.lastPosted("getSchemes").get("year"));
        // An employee's request carries no userType, while a Dealer's carries "Dealer" and its
        // dealer id.
        assertFalse(Host.lastPosted("getSchemes").containsKey("userType"));
        assertEquals(Arrays.asList("Krishna Agro Agencies", "Shree Ganesh Krushi Kendra"), column(list, R.id.tvOutletName));

        Calendar before = Calendar.getInstance();
        before.add(Calendar.MONTH, -1);
        Spinner years = (Spinner) home.findViewById(R.id.spYear);
        // The year spinner is taken to end with the current year. Stepping back by the year
        // difference picks last month's year: for a January now, December is one step back.
        years.setSelection(years.getCount() - 1 - (now.get(Calendar.YEAR) - before.get(Calendar.YEAR)), false);
        ((Spinner) home.findViewById(R.id.spMonth)).setSelection(before.get(Calendar.MONTH), false);
        // Advancing 100 ms lets the spinner's selection callbacks run before the search icon is
        // tapped.
        Host.advance(100);
        home.findViewById(R.id.imgSearch).performClick();
        Host.waitUntil("last month's schemes", () -> column(list, R.id.tvOutletName).equals(Arrays.asList("Sai Agro Traders")));
        assertEquals(String.valueOf(before.get(Calendar.MONTH) + 1), Host.lastPosted("getSchemes").get("month"));
        assertEquals(String.valueOf(before.get(Calendar.YEAR)), Host.lastPosted("getSchemes").get("year"));
        assertEquals(Arrays.asList("Season opening offer on insecticides"), column(list, R.id.tvRemark));
    }

    /**
     * A Dealer's scheme request is narrowed to itself, so only its own outlet is listed.
     */
    @Test
    public void aDealerSeesOnlyItsOwnSchemes() throws Exception {
        ActHome home = Host.login(Host.launch(), "krishna", "krishna@123");
        int sent = Host.server.posted("getSchemes").size();
        Host.tapRow(home, R.id.trSchemes);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerView);
        waitForRequestAndRows("getSchemes", sent, list);
        assertEquals("Dealer", Host.lastPosted("getSchemes").get("userType"));
        assertEquals("201", Host.lastPosted("getSchemes").get("dealerId"));
        assertEquals(Arrays.asList("Krishna Agro Agencies"), column(list, R.id.tvOutletName));
    }

    /**
     * The month spinner names the twelve months in order on any day, the 29th to the 31st too.
     * Robolectric's SystemClock does not reach Calendar.getInstance, so the device's zone is moved
     * to make today a 30th or 31st.
     */
    @Test
    public void schemeMonthNamesOnALateDayOfTheMonth() throws Exception {
        ActHome home = Host.login(Host.launch(), "ramesh", "ramesh@123");
        TimeZone zone = TimeZone.getDefault();
        try {
            // The new default zone's raw offset moves "today" as Calendar sees it onto a 30th or
            // 31st. The old zone is put back in finally so later tests see the usual date.
            TimeZone.setDefault(new SimpleTimeZone(offsetToLateDay(), "UTC"));
            Host.tapRow(home, R.id.trSchemes);
            final Dialog loading = ShadowDialog.getLatestDialog();
            // The schemes screen's loading dialog closing marks the spinners as filled.
            Host.waitUntil("the schemes", () -> !loading.isShowing());
            Spinner months = (Spinner) home.findViewById(R.id.spMonth);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < months.getCount(); i++) {
                names.add((String) months.getItemAtPosition(i));
            }
            // DateFormatSymbols.getMonths returns 13 entries, the last one empty, so the first 12
            // are compared with the spinner.
            assertEquals(Arrays.asList(new DateFormatSymbols().getMonths()).subList(0, 12), names);
            // The spinner starts on the current Calendar month.
            assertEquals(Calendar.getInstance().get(Calendar.MONTH), months.getSelectedItemPosition());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    // ------------------------------------------------------------------ employee of the month

    @Test
    public void employeeOfTheMonthByMonthAndItsPhotoFullScreen() throws Exception {
        final ActHome home = Host.login(Host.launch(), "ramesh", "ramesh@123");
        final int sent = Host.server.posted("getEmpOfMonth").size();
        Host.tapRow(home, R.id.trEmpOfMonth);
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerView);
        Calendar now = Calendar.getInstance();
        final String year = String.valueOf(now.get(Calendar.YEAR));
        final String month = String.valueOf(now.get(Calendar.MONTH) + 1);
        // The month spinner here has exactly 12 entries with no placeholder.
        assertEquals(12, ((Spinner) home.findViewById(R.id.spMonth)).getCount());
        // The wait needs a post for this month and year made after the screen opened, a visible
        // list with one row, and no dialog still showing.
        Host.waitUntil("this month's employee", () -> Host.server.posted("getEmpOfMonth").stream().skip(sent)
                .anyMatch(f -> month.equals(f.get("month")) && year.equals(f.get("year")))
                && list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 1
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(Arrays.asList("Ramesh Patil"), column(list, R.id.txtEmpName));
        // The month cell reads the month's full name, a space and the year.
        assertEquals(Arrays.asList(new DateFormatSymbols().getMonths()[now.get(Calendar.MONTH)] + " " + year),
                column(list, R.id.txtMonthYear));

        Calendar before = Calendar.getInstance();
        before.add(Calendar.MONTH, -1);
        // When last month falls in the previous year, year position 1 is chosen first, and the
        // month selection then asks for it.
        if (before.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            ((Spinner) home.findViewById(R.id.spYear)).setSelection(1, false);
        }
        ((Spinner) home.findViewById(R.id.spMonth)).setSelection(before.get(Calendar.MONTH), false);
        Host.waitUntil("last month's employee", () -> list.getAdapter().getItemCount() == 1
                && column(list, R.id.txtEmpName).equals(Arrays.asList("Mahesh Shinde")));
        assertEquals(Arrays.asList("Most farmer meetings"), column(list, R.id.txtRemark));

        // Tapping the employee's photo opens the full-screen image fragment with the image path in
        // its arguments.
        row(list, 0).findViewById(R.id.imgEmployee).performClick();
        Host.idle();
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(shown instanceof FragmentFullScreenViewImage);
        // The path is the server's image URL followed by emp_of_month/mahesh.png, and the photo
        // must then load.
        assertEquals(Host.server.imageUrl() + "emp_of_month/mahesh.png", shown.getArguments().getString("imagePath"));
        final ImageView photo = (ImageView) shown.getView().findViewById(R.id.photoView);
        Host.waitUntil("the photo", () -> photo.getDrawable() != null);
    }

    /** A month picked and then changed again: a late reply for the first pick does not replace the list. */
    @Test
    public void employeeOfTheMonthKeepsTheLastChoiceWhenAnEarlierReplyComesLate() throws Exception {
        final ActHome home = Host.login(Host.launch(), "ramesh", "ramesh@123");
        final int opened = Host.server.posted("getEmpOfMonth").size();
        Host.tapRow(home, R.id.trEmpOfMonth);
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerView);
        final Spinner months = (Spinner) home.findViewById(R.id.spMonth);
        final int month = months.getSelectedItemPosition();
        // The first load is awaited: a post with a year, a visible list and no dialog showing.
        Host.waitUntil("this month's employee", () -> Host.server.posted("getEmpOfMonth").stream().skip(opened)
                .anyMatch(f -> !f.get("year").isEmpty()) && list.getVisibility() == View.VISIBLE
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        // Host.server is asked to hold the next getEmpOfMonth reply for 1000 ms.
        Host.server.slowNext("getEmpOfMonth", 1000);
        final int sent = Host.server.posted("getEmpOfMonth").size();
        // (month + 11) % 12 is the month before, wrapping January (0) round to December (11).
        months.setSelection((month + 11) % 12, false);
        Host.waitUntil("the slow request", () -> Host.server.posted("getEmpOfMonth").size() > sent);
        // 1500 ms from now is past the 1000 ms delay, so by then the slow reply for the earlier
        // month has come back.
        final long late = System.currentTimeMillis() + 1500;
        months.setSelection(month, false);
        Host.waitUntil("the slow reply's time", () -> System.currentTimeMillis() > late
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(View.VISIBLE, list.getVisibility());
        // The list still shows this month's employee, not the late reply's.
        assertEquals(Arrays.asList("Ramesh Patil"), column(list, R.id.txtEmpName));
    }

    // ------------------------------------------------------------------ target and achievement

    @Test
    public void targetAndAchievementOfAMonth() throws Exception {
        final ActHome home = Host.login(Host.launch(), "ramesh", "ramesh@123");
        Host.tapRow(home, R.id.tr_target_achieve);
        // A target of 300 marks this month's data as loaded: Tornex 200 plus Fungiguard 100.
        Host.waitUntil("this month's targets", () -> "300".equals(text(home, R.id.tvTarget)));
        RecyclerView rows = (RecyclerView) home.findViewById(R.id.rvCategory);
        assertEquals(Arrays.asList("Tornex 20 SL", "Fungiguard 75 WP"), column(rows, R.id.tvCategoryName));
        assertEquals(Arrays.asList("200", "100"), column(rows, R.id.tvSaleTarget));

        // Last month: Tornex 150 with 24 sold (order of the 10th), Strikeforce 60 with 12 sold.
        Spinner months = (Spinner) home.findViewById(R.id.spMonth);
        // Position 2 is taken as last month, as the asserted monthNo and targetForYear show, and
        // position 0 is the placeholder.
        months.setSelection(2, false);
        Host.waitUntil("last month's targets", () -> "210".equals(text(home, R.id.tvTarget)));
        Map<String, String> asked = Host.lastPosted("getEmployeeAchievementProductWise");
        Calendar before = Calendar.getInstance();
        before.add(Calendar.MONTH, -1);
        assertEquals("101", asked.get("empId"));
        assertEquals(String.valueOf(before.get(Calendar.MONTH) + 1), asked.get("monthNo"));
        assertEquals(String.valueOf(before.get(Calendar.YEAR)), asked.get("targetForYear"));
        // Target 150 + 60 = 210, sales 24 + 12 = 36, pending 210 − 36 = 174, and 36 / 210 =
        // 17.14%.
        assertEquals("36", text(home, R.id.tvSales));
        assertEquals("174", text(home, R.id.tvPendingTarget));
        assertEquals("17.14", text(home, R.id.tvSalesPercentage));
        assertEquals("210.0", text(home, R.id.etTarget));
        assertEquals("36.0", text(home, R.id.etAchievement));
        assertEquals("174.0", text(home, R.id.etPendingTarget));
        assertEquals(Arrays.asList("Tornex 20 SL", "Strikeforce 50 EC"), column(rows, R.id.tvCategoryName));
        assertEquals(Arrays.asList("24", "12"), column(rows, R.id.tvAchivedTarget));
        // The chart's PieData is read from its private data field through ReflectionHelpers.
        PieData pie = ReflectionHelpers.getField((PieChart) home.findViewById(R.id.pieChart), "data");
        List<PieEntry> slices = pie.getDataSet().getEntries();
        assertEquals("Pending Target", slices.get(0).getLabel());
        // The slices are percentages: 174 / 210 = 82.857 pending and 36 / 210 = 17.143 sales.
        assertEquals(82.857f, slices.get(0).getValue(), 0.01f);
        assertEquals("Sales", slices.get(1).getLabel());
        assertEquals(17.143f, slices.get(1).getValue(), 0.01f);

        // The placeholder asks for a month and sends nothing.
        int sent = Host.server.posted("getEmployeeAchievementProductWise").size();
        months.setSelection(0, false);
        // Advancing 100 ms runs the selection callback, which shows the toast without posting.
        Host.advance(100);
        assertEquals("Please Select Month.!", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, Host.server.posted("getEmployeeAchievementProductWise").size());
    }

    // ------------------------------------------------------------------ outstanding

    @Test
    public void aDealerSeesItsOutstandingOrders() throws Exception {
        final ActHome home = Host.login(Host.launch(), "krishna", "krishna@123");
        // A Dealer's drawer labels the row "Outstanding", while an employee's reads "Dealer
        // Outstanding".
        assertEquals("Outstanding", text(home, R.id.tvOutstanding));
        final int sent = Host.server.posted("getDealerOutstanding").size();
        Host.tapRow(home, R.id.trOutstanding);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerView);
        waitForRequestAndRows("getDealerOutstanding", sent, list);
        assertEquals("201", Host.lastPosted("getDealerOutstanding").get("dealerId"));

        // Seeded: ORD1001 15400 dispatched, 10000 paid; ORD1003 6480 all paid. Orders placed since
        // are neither dispatched nor paid.
        List<String> numbers = column(list, R.id.tvOrderNo);
        // Each row reads order number, order amount, dispatched, paid and balance. 15400 − 10000
        // leaves 5400 on ORD1001, and ORD1003 is fully paid.
        assertEquals(Arrays.asList("ORD1001", "15400.00", "15400.00", "10000.00", "5400.0"), Host.texts(row(list, numbers.indexOf("ORD1001"))));
        assertEquals(Arrays.asList("ORD1003", "6480.00", "6480.00", "6480.00", "0.0"), Host.texts(row(list, numbers.indexOf("ORD1003"))));
        // The order total also includes any orders placed by earlier tests, so it is summed from
        // the list and rounded to 2 places with ClassGlobal.round.
        double ordered = 0;
        for (String amount : column(list, R.id.tvOrderAmt)) {
            ordered += Double.parseDouble(amount);
        }
        assertEquals(String.valueOf(ClassGlobal.round(ordered, 2)), text(home, R.id.tvOrderAmount));
        // Dispatched 15400 + 6480 = 21880 and paid 10000 + 6480 = 16480, which leaves a balance of
        // 5400.
        assertEquals("21880.0", text(home, R.id.tvDispatcAmount));
        assertEquals("16480.0", text(home, R.id.tvPaidAmount));
        assertEquals("5400.0", text(home, R.id.tvBalance));
    }

    @Test
    public void anEmployeeSeesTheDealerwiseOutstanding() throws Exception {
        ActHome home = Host.login(Host.launch(), "ramesh", "ramesh@123");
        assertEquals("Dealer Outstanding", text(home, R.id.tvOutstanding));
        int sent = Host.server.posted("getDealerwiseOutstanding").size();
        Host.tapRow(home, R.id.trOutstanding);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerView);
        waitForRequestAndRows("getDealerwiseOutstanding", sent, list);
        assertEquals("101", Host.lastPosted("getDealerwiseOutstanding").get("empId"));
        // Each dealer row reads serial, name, dispatched, paid and balance, and Krishna's sums
        // match the Dealer's own view.
        assertEquals(Arrays.asList("1", "Krishna Agro Agencies", "21880.00", "16480.00", "5400.0"), Host.texts(row(list, 0)));
        assertEquals(Arrays.asList("2", "Shree Ganesh Krushi Kendra", "0.00", "0.00", "0.0"), Host.texts(row(list, 1)));
        assertEquals("21880.0", text(home, R.id.tvDispatcAmount));
        assertEquals("16480.0", text(home, R.id.tvPaidAmount));
        assertEquals("5400.0", text(home, R.id.tvBalance));

        // The screen's own header icon opens the drawer. No frames are drawn here, so the slide is
        // moved on as each frame's draw would (computeScroll).
        assertFalse(ActHome.drawer.isDrawerOpen(Gravity.LEFT));
        // ivFragmentHeader belongs to the shown fragment's view, not to the activity's header.
        home.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView()
                .findViewById(R.id.ivFragmentHeader).performClick();
        // 30 steps of 20 ms give 600 ms of drawer slide, each step calling computeScroll as a
        // drawn frame would.
        for (int frame = 0; frame < 30; frame++) {
            Host.advance(20);
            ActHome.drawer.computeScroll();
        }
        assertTrue(ActHome.drawer.isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void aDealerwiseOutstandingThatAnswersAfterTheScreenWentIsLeft() throws Exception {
        // Mahesh's dealers owe nothing. The phone is turned while the list loads, so the screen
        // that asked is gone when its answer comes: it says nothing (its toast, with no activity,
        // crashed the app); the new screen loads and answers for itself.
        ActHome home = Host.login(Host.launch(), "mahesh", "mahesh@123");
        final int sent = Host.server.posted("getDealerwiseOutstanding").size();
        home.findViewById(R.id.ivMenu).performClick();
        Host.idle();
        home.findViewById(R.id.nav_view).findViewById(R.id.trOutstanding).performClick();
        // The recreate comes right after the tap, so the old screen's request is still out when
        // the new screen makes its own.
        home.recreate();
        // Two posts mean both the old and the new screen asked.
        Host.waitUntil("both loads", () -> Host.server.posted("getDealerwiseOutstanding").size() == sent + 2);
        // Each screen's answer dismisses its own progress dialog: with none left showing, both
        // answers have come back, the old screen's too.
        Host.waitUntil("both answers", () -> toasts().contains("No Outstanding's Available.!")
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        List<String> toasts = toasts();
        // Exactly one such toast must appear, and it comes from the new screen.
        assertEquals(toasts.toString(), 1, toasts.stream().filter("No Outstanding's Available.!"::equals).count());
    }

    // ------------------------------------------------------------------ helpers

    /** Opens Add stock from the drawer and waits for the dealers in its search dialog. */
    private static void openAddStock(ActHome home) throws Exception {
        // Add stock opens a dealer search dialog over the screen. The dealers and the category
        // spinner are both awaited.
        Host.tapRow(home, R.id.trAddStock);
        final Dialog dealers = dealerDialog();
        // The list is looked up again on each check, so it is read from the dialog as it stands.
        Host.waitUntil("the dealers", () -> {
            RecyclerView list = (RecyclerView) dealers.findViewById(R.id.mRecyclerView);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        Spinner categories = (Spinner) home.findViewById(R.id.spCategory);
        Host.waitUntil("the categories", () -> categories.getCount() > 0);
    }

    /** Types into the dealer search box and taps the one dealer it leaves. */
    private static void pickDealer(String search, String name) throws Exception {
        final Dialog dealers = dealerDialog();
        final RecyclerView list = (RecyclerView) dealers.findViewById(R.id.mRecyclerView);
        ((EditText) dealers.findViewById(R.id.mSearchBox)).setText(search);
        Host.waitUntil("the search", () -> list.getAdapter().getItemCount() == 1);
        View dealer = row(list, 0);
        assertEquals(name, ((TextView) dealer.findViewById(R.id.tvDealerName)).getText().toString());
        // Tapping llSelectDealer picks the dealer and closes the dialog.
        dealer.findViewById(R.id.llSelectDealer).performClick();
        Host.idle();
        assertFalse(dealers.isShowing());
    }

    private static Dialog dealerDialog() {
        // The dealer dialog is the showing dialog that contains the search box. With none found,
        // an AssertionError ends the test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.mSearchBox) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dealer search dialog");
    }

    private static void selectCategory(ActHome home, String name) {
        Spinner categories = (Spinner) home.findViewById(R.id.spCategory);
        for (int i = 0; i < categories.getCount(); i++) {
            // The spinner is matched on each item's toString. setSelection with no animation and a
            // 100 ms advance let the selection callback run.
            if (name.equals(categories.getItemAtPosition(i).toString())) {
                categories.setSelection(i, false);
                Host.advance(100);
                return;
            }
        }
        throw new AssertionError("no category " + name);
    }

    /** Taps Next and waits for the products of the submit screen. */
    private static RecyclerView next(final ActHome home) throws Exception {
        final int sent = Host.server.posted("getProductStock").size();
        home.findViewById(R.id.btnNext).performClick();
        // The wait needs both a new getProductStock post and the submit-stock fragment in the
        // content frame.
        Host.waitUntil("the products", () -> Host.server.posted("getProductStock").size() > sent
                && home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FragmentStockSubmitStock);
        RecyclerView products = (RecyclerView) home.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                .getView().findViewById(R.id.recyclerView);
        assertNotNull(products.getAdapter());
        return products;
    }

    private static void waitForRequestAndRows(final String path, final int sent, final RecyclerView list) throws Exception {
        // The wait needs a post to that path after the given count and a list with at least one
        // row.
        Host.waitUntil(path, () -> Host.server.posted(path).size() > sent
                && list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }


    /** The texts of the toasts shown in this test. */
    private static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        // Each shown toast's text is read from its shadow's private text field through
        // ReflectionHelpers.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(ReflectionHelpers.<String>getField(Shadow.extract(toast), "text"));
        }
        return texts;
    }

    private static String text(ActHome home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** A row of a list, laid out as the screen shows it. */
    private static View row(RecyclerView list, int position) {
        // Width is fixed at 1080 and height left unspecified, so every row is measured and laid
        // out, and any position has a bound holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of one view of every row. */
    private static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Every adapter position is read, each through row(), which lays the list out again.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * The zone offset that makes today the nearest 30th or 31st (not of February), where setting
     * February on today's date would roll over. A zone reaches at most 24 days, so in the days around
     * 1 March the nearest such day is out of reach and the offset goes as far as it can.
     */
    private static int offsetToLateDay() {
        // The candidates are 30ths and 31sts at 12:00 UTC in the five months from two before to
        // two after this one. February and months without a 31st are skipped.
        long now = System.currentTimeMillis();
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        long best = Long.MAX_VALUE;
        for (int step = -2; step <= 2; step++) {
            for (int date = 30; date <= 31; date++) {
                Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                day.clear();
                day.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1, 12, 0);
                day.add(Calendar.MONTH, step);
                if (day.get(Calendar.MONTH) != Calendar.FEBRUARY && date <= day.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    day.set(Calendar.DAY_OF_MONTH, date);
                    long offset = day.getTimeInMillis() - now;
                    // The candidate nearest now wins. Say now is noon UTC on 20 April: 30 April is
                    // +10 days and 31 March is −20 days, so +10 days is kept.
                    if (Math.abs(offset) < Math.abs(best)) {
                        best = offset;
                    }
                }
            }
        }
        // The offset is clamped into int range, with MIN_VALUE + 1 as the floor, since
        // SimpleTimeZone takes an int millisecond offset. That reaches about 24.8 days either way.
        return (int) Math.max(Integer.MIN_VALUE + 1, Math.min(Integer.MAX_VALUE, best));
    }
}
