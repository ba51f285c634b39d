/*
 * Robolectric tests that drive ordering through ActHome as a logged-in user and check what the
 * screens show, what Host.server received and what the greenDAO cart table holds. Each test logs
 * in with Host.login, opens a drawer row with Host.tapRow, and waits with Host.waitUntil or
 * Host.idle before it reads a view. The private helpers fetch lists, pick a dealer, add packings
 * to the cart, confirm the order and read totals. Server request counts are taken before an
 * action, so a later count shows whether that action sent a request. Rows are read through row(),
 * which lays the RecyclerView out whenever the holder at a position is not yet bound.
 */
package com.tornetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetix.greendaodb.TblCartProducts;
import com.tornetix.making.activity.ActHome;
import com.tornetix.making.fragment.FragmentImageDisplayZoom;
import com.tornetix.making.fragment.FragmentOrderHistoryDetails;
import com.tornetix.making.fragment.FragmentPlaceOrderAddProducts;
import com.tornetix.making.fragment.FragmentPlaceOrderConfirmOrder;
import com.tornetix.utils.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Ordering, as a logged-in user runs it from the drawer: placing an order (an employee for a
 * dealer, a Dealer for itself), the order history with its details, and complaints on an order.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderingTest {

    /** The one colour of the served products/tornex.png (the noimage placeholder is grey). */
    private static final int TORNEX_COLOUR = 0xFF33691E;

    /** An employee picks a dealer, fills the cart across tabs and a search, edits it on the confirm screen and places it. */
    @Test
    public void employeePlacesOrderForDealer() throws Exception {
        final ActHome home = Host.login(Host.launch(), "ramesh", "ramesh@123");
        Host.tapRow(home, R.id.trSalesOrder);
        // Tornex 20 SL in the first row shows the first category's products have loaded, and the
        // first tab is asserted to be INSECTICIDES.
        RecyclerView products = products(home, "Tornex 20 SL");
        RecyclerView tabs = home.findViewById(R.id.recyclerViewCategories);
        assertEquals("INSECTICIDES", Host.text(row(tabs, 0), R.id.tvCategoryName));
        pickDealer(home, "Shree");
        // The first suggestion for "Shree" fills the field with the outlet name followed by the
        // contact name in brackets.
        assertEquals("Shree Ganesh Krushi Kendra( Ganesh Kulkarni )", ((TextView) home.findViewById(R.id.dealerAutocomplete)).getText().toString());

        // The second tab reloads the list, and the wait holds until Fungiguard 75 WP heads it.
        row(tabs, 1).performClick();
        products = products(home, "Fungiguard 75 WP");
        View fungiguard = row(products, 0);
        // Packing index 1 is the 1 Kg packing, and one case of it makes the grand total 7800.
        addToCart(fungiguard, 1);
        assertEquals("1 Kg", Host.text(fungiguard, R.id.tvSelectedProductWeight));
        assertEquals("7800.0", grandTotal(home));
        // Two more "+" taps give 3 cases, so the total is 3 × 7800 = 23400.
        fungiguard.findViewById(R.id.imgAdd).performClick();
        fungiguard.findViewById(R.id.imgAdd).performClick();
        assertEquals("3", Host.text(fungiguard, R.id.tvQty));
        assertEquals("23400.0", grandTotal(home));
        // One "−" tap goes back to 2 cases, 15600. The row's total quantity of 20 means 10 units
        // per case.
        fungiguard.findViewById(R.id.imgSubstract).performClick();
        assertEquals("2", Host.text(fungiguard, R.id.tvQty));
        assertEquals("20", Host.text(fungiguard, R.id.tvTotalQty));
        assertEquals("15600.0", grandTotal(home));

        // The tab goes back to the first category before the search, and "kit" narrows the shared
        // list to one product.
        row(tabs, 0).performClick();
        products(home, "Tornex 20 SL");
        ((EditText) home.findViewById(R.id.productAutocomplete)).setText("kit");
        final RecyclerView found = home.findViewById(R.id.recyclerView);
        Host.waitUntil("the search", () -> found.getAdapter().getItemCount() == 1);
        View kitnash = row(found, 0);
        assertEquals("Kitnash 5 EC", Host.text(kitnash, R.id.tvProductName));
        // Kitnash packing 0 adds one case. 22000 − 15600 puts that case at 6400.
        addToCart(kitnash, 0);
        assertEquals("22000.0", grandTotal(home));

        // Confirm swaps the content frame to the confirm fragment. The cart carries over with both
        // lines and the same 22000 total.
        home.findViewById(R.id.btnConfirmOrder).performClick();
        Host.idle();
        Fragment confirm = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(confirm instanceof FragmentPlaceOrderConfirmOrder);
        RecyclerView cart = confirm.getView().findViewById(R.id.recyclerView);
        assertEquals(2, cart.getAdapter().getItemCount());
        assertEquals("22000.0", Host.text(confirm.getView(), R.id.tvGrandTotal));
        // Kitnash sits in row 0 of the confirm list, ahead of Fungiguard, which is then row 1.
        View kitnashLine = row(cart, 0);
        assertEquals("Kitnash 5 EC", Host.text(kitnashLine, R.id.tvProductName));
        // "+" on the confirm screen adds one more Kitnash case: 22000 + 6400 = 28400.
        kitnashLine.findViewById(R.id.imgAdd).performClick();
        assertEquals("2", Host.text(kitnashLine, R.id.tvQty));
        assertEquals("28400.0", Host.text(confirm.getView(), R.id.tvGrandTotal));
        // Removing the Fungiguard line (2 × 7800 = 15600) leaves one line and 28400 − 15600 =
        // 12800, that is 2 × 6400.
        row(cart, 1).findViewById(R.id.imgRemove).performClick();
        Host.idle();
        assertEquals(1, cart.getAdapter().getItemCount());
        assertEquals("12800.0", Host.text(confirm.getView(), R.id.tvGrandTotal));

        // Place order raises the "Are you sure" dialog, which placeOrder confirms.
        confirm.getView().findViewById(R.id.btnPlaceOrder).performClick();
        String message = placeOrder(home);
        assertTrue(message, message.startsWith("Order placed successfully.! Order No. ORD"));
        Map<String, String> sent = Host.lastPosted("placeOrder");
        assertEquals("101", sent.get("empId"));
        assertEquals("dealer", sent.get("orderType"));
        assertEquals("202", sent.get("orderTypeId"));
        // The two Kitnash cases are posted as 40 units, 20 per case. Packing id 5003 must appear
        // in the product JSON.
        assertEquals("40", sent.get("totalQuantity"));
        assertEquals("12800.0", sent.get("grandTotal"));
        assertTrue(sent.get("productJsonString"), sent.get("productJsonString").contains("\"productDetailsId\":5003"));
        // A placed order leaves the cart table empty.
        assertTrue(cart(home).isEmpty());
    }

    /** A Dealer orders for itself, then finds the order in its history, with its details and a zoomed image. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dealerOrdersForItselfAndFindsItInHistory() throws Exception {
        // A Dealer login: the dealer field is filled with its own outlet, so no dealer is picked
        // here.
        final ActHome home = Host.login(Host.launch(), "krishna", "krishna@123");
        // The outlet-request count is taken now, so the later assertion can show that ordering as
        // a Dealer sends no outlet request.
        int outletRequests = Host.server.posted("getTalukaWiseOutletForOrder").size();
        Host.tapRow(home, R.id.trSalesOrder);
        RecyclerView products = products(home, "Tornex 20 SL");
        AutoCompleteTextView dealer = home.findViewById(R.id.dealerAutocomplete);
        assertEquals("Krishna Agro Agencies", dealer.getText().toString());
        // A Dealer's field is not focusable, so it cannot be retyped.
        assertFalse(dealer.isFocusable());
        addToCart(row(products, 0), 0);
        home.findViewById(R.id.btnConfirmOrder).performClick();
        Host.idle();
        home.findViewById(R.id.btnPlaceOrder).performClick();
        // The greedy ".* " removes everything up to the last space, keeping only the order number
        // at the end of the toast, e.g. "… Order No. ORD1004" gives "ORD1004".
        String orderNo = placeOrder(home).replaceAll(".* ", "");
        Map<String, String> sent = Host.lastPosted("placeOrder");
        assertEquals("Dealer", sent.get("orderType"));
        assertEquals("201", sent.get("orderTypeId"));
        assertEquals(outletRequests, Host.server.posted("getTalukaWiseOutletForOrder").size());

        // Placing the order started a new ActHome, and Host.next hands back that started activity,
        // on which the history is opened.
        ActHome again = (ActHome) Host.next(home);
        Host.tapRow(again, R.id.trOrderHistory);
        final RecyclerView orders = again.findViewById(R.id.recyclerView);
        Host.waitUntil("the orders", () -> orders.getAdapter() != null);
        // The newest order is expected in the first row: the one just placed, still Pending, for
        // one 7200 case.
        View order = row(orders, 0);
        assertEquals(orderNo, Host.text(order, R.id.tvOrderNo));
        assertEquals("Pending", Host.text(order, R.id.tvOrderStatus));
        assertEquals("\u20b9 7200.00/-", Host.text(order, R.id.tvTotalAmount));
        assertEquals("Krishna Agro Agencies", Host.text(order, R.id.tvOrderBy));

        order.findViewById(R.id.btnOrderDetails).performClick();
        Host.idle();
        Fragment details = again.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(details instanceof FragmentOrderHistoryDetails);
        final View line = row((RecyclerView) details.getView().findViewById(R.id.recyclerView), 0);
        assertEquals("Tornex 20 SL", Host.text(line, R.id.tvProductName));
        // One Tornex case is shown as 40 units of the 250 ml packing.
        assertEquals("40 (250 ml)", Host.text(line, R.id.tvProductQty));
        assertEquals("\u20b9 7200.00/-", Host.text(line, R.id.tvTotalAmt));
        // The progress view goes GONE once the image load ends. Only then does the image view hold
        // the loaded bitmap whose centre is read.
        Host.waitUntil("the product image", () -> line.findViewById(R.id.progressView).getVisibility() == View.GONE);
        assertEquals(TORNEX_COLOUR, middle((ImageView) line.findViewById(R.id.productImg)));

        // Tapping the line's image opens the zoom fragment, which loads the same picture again
        // into its own view.
        line.findViewById(R.id.productImg).performClick();
        Host.idle();
        final Fragment zoom = again.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(zoom instanceof FragmentImageDisplayZoom);
        final ImageView zoomed = zoom.getView().findViewById(R.id.photoView);
        Host.waitUntil("the zoomed image", () -> zoomed.getDrawable() != null);
        assertEquals(TORNEX_COLOUR, middle(zoomed));
    }

    /**
     * A Dealer's complaint on an order that an employee placed at its outlet: an empty remark is
     * refused, a remark is stored and listed among the Dealer's complaints as pending.
     */
    @Test
    public void complaintOnOrder() throws Exception {
        // The Dealer's history holds the seeded ORD1001 that an employee placed for it. The loop
        // stops at the first row carrying that number.
        final ActHome home = Host.login(Host.launch(), "krishna", "krishna@123");
        Host.tapRow(home, R.id.trOrderHistory);
        final RecyclerView orders = home.findViewById(R.id.recyclerView);
        Host.waitUntil("the orders", () -> orders.getAdapter() != null);
        View order = null;
        for (int i = 0; order == null && i < orders.getAdapter().getItemCount(); i++) {
            if (Host.text(row(orders, i), R.id.tvOrderNo).equals("ORD1001")) order = row(orders, i);
        }
        order.findViewById(R.id.tvComplaint).performClick();
        Host.idle();
        AlertDialog complaint = ShadowAlertDialog.getLatestAlertDialog();
        // The number of complaint posts is read first, so the empty submit can be shown to send
        // nothing.
        int sentBefore = Host.server.posted("addComplaintGrievances").size();
        complaint.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please Enter Remark.!", ShadowToast.getTextOfLatestToast());
        assertEquals(sentBefore, Host.server.posted("addComplaintGrievances").size());

        // nanoTime makes the remark unique, so the lookup in the complaints list matches only this
        // run's complaint.
        String remark = "Two cases leaking " + System.nanoTime();
        ((EditText) complaint.findViewById(R.id.etComplaintRemark)).setText(remark);
        complaint.findViewById(R.id.btnSubmit).performClick();
        Host.idle();
        // Submit opens a confirmation dialog, and its positive button sends the complaint.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The complaint dialog closes once the reply has come back.
        Host.waitUntil("the complaint", () -> !complaint.isShowing());
        assertEquals("Complaint submitted successfully.!", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = Host.lastPosted("addComplaintGrievances");
        assertEquals("1001", sent.get("orderId"));
        assertEquals("101", sent.get("empId"));
        assertEquals(remark, sent.get("message"));
        // The date is posted as today in yyyy-MM-dd, formatted here the same way to compare.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), sent.get("date"));

        Host.tapRow(home, R.id.trOrderComplaints);
        final RecyclerView complaints = home.findViewById(R.id.recyclerView);
        Host.waitUntil("the complaints", () -> complaints.getAdapter() != null);
        View listed = null;
        // Every row is scanned, and a row matching both the remark and ORD1001 is taken as the
        // listed complaint.
        for (int i = 0; i < complaints.getAdapter().getItemCount(); i++) {
            View row = row(complaints, i);
            if (Host.text(row, R.id.tvDescription).equals(remark) && Host.text(row, R.id.tvOrderNo).equals("ORD1001")) listed = row;
        }
        assertEquals("Pending", Host.text(listed, R.id.tvStatus));
    }

    /** The phone turns before the complaints' reply: the recreated screen shows the reply. */
    @Test
    public void complaintsReplyAfterThePhoneTurns() throws Exception {
        final ActHome home = Host.login(Host.launch(), "mahesh", "mahesh@123");
        // The drawer is opened through the menu icon here rather than Host.tapRow, and the
        // complaints row is tapped inside nav_view.
        home.findViewById(R.id.ivMenu).performClick();
        Host.idle();
        home.findViewById(R.id.nav_view).findViewById(R.id.trOrderComplaints).performClick();
        // Pending transactions run at once, so the complaints fragment is attached and its request
        // made before the phone turns.
        home.getSupportFragmentManager().executePendingTransactions();
        Host.turn(home);
        // The reply is known to have reached the recreated screen only through its toast, as
        // mahesh has no complaints.
        Host.waitUntil("the reply", () -> "No complaints found.!".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Confirm needs a chosen dealer and a non-empty cart, and clearing the dealer field drops the
     * choice; a search without a match empties the list.
     */
    @Test
    public void confirmRefusesWithoutDealerOrProducts() throws Exception {
        final ActHome home = Host.login(Host.launch(), "ramesh", "ramesh@123");
        Host.tapRow(home, R.id.trSalesOrder);
        final RecyclerView products = products(home, "Tornex 20 SL");
        ((EditText) home.findViewById(R.id.productAutocomplete)).setText("xyz");
        Host.waitUntil("the search", () -> products.getAdapter().getItemCount() == 0);
        assertEquals("No Products Found.!", ShadowToast.getTextOfLatestToast());
        ((EditText) home.findViewById(R.id.productAutocomplete)).setText("");
        // Clearing the search brings back the category's full list of 3 products.
        Host.waitUntil("the whole list", () -> products.getAdapter().getItemCount() == 3);

        // With no dealer chosen, Confirm stops at a toast and stays on this screen.
        home.findViewById(R.id.btnConfirmOrder).performClick();
        assertEquals("Please select dealer", ShadowToast.getTextOfLatestToast());

        pickDealer(home, "Sai");
        home.findViewById(R.id.btnConfirmOrder).performClick();
        Host.idle();
        // With a dealer but an empty cart, an alert is shown instead of the confirm screen, and
        // its OK is tapped to dismiss it.
        assertEquals("Yet No Products Added in Cart.!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The cart is filled before the dealer field is emptied. The refusal that follows then
        // comes from the dealer alone.
        addToCart(row(products, 0), 0);
        ((EditText) home.findViewById(R.id.dealerAutocomplete)).setText("");
        home.findViewById(R.id.btnConfirmOrder).performClick();
        Host.idle();
        assertEquals("Please select dealer", ShadowToast.getTextOfLatestToast());
        // The add-products fragment is still shown, so Confirm did not move on.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FragmentPlaceOrderAddProducts);
    }

    /** Offline, no categories or products load; a search then finds nothing and says so. */
    @Test
    public void searchOfflineFindsNothing() throws Exception {
        final ActHome home = Host.login(Host.launch(), "ramesh", "ramesh@123");
        // A null active network makes the app see no connection before the order screen opens.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Host.tapRow(home, R.id.trSalesOrder);
        ((EditText) home.findViewById(R.id.productAutocomplete)).setText("kit");
        Host.waitUntil("the search", () -> "No Products Found.!".equals(ShadowToast.getTextOfLatestToast()));
        // With nothing loaded offline, the list stays at 0 rows.
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** "−" at one case takes the packing out of the cart, also for a packing picked again after the list reloads. */
    @Test
    public void lastCaseOffLeavesTheCart() throws Exception {
        final ActHome home = Host.login(Host.launch(), "ramesh", "ramesh@123");
        Host.tapRow(home, R.id.trSalesOrder);
        RecyclerView products = products(home, "Tornex 20 SL");
        View tornex = row(products, 0);
        addToCart(tornex, 0);
        // At one case, "−" deletes the cart row instead of going to 0. The row shows Add to cart
        // again, and the total drops to 0.0.
        tornex.findViewById(R.id.imgSubstract).performClick();
        assertTrue(cart(home).isEmpty());
        assertEquals(View.VISIBLE, tornex.findViewById(R.id.btnAddToCart).getVisibility());
        assertEquals("0.0", grandTotal(home));

        addToCart(tornex, 0);
        // A second packing of the same product goes into the cart as its own line, so the cart
        // holds 2 rows.
        pickPacking(tornex, 1);
        assertEquals(2, cart(home).size());
        // Tapping the first tab reloads the list. The Tornex row is fetched again because the old
        // view may no longer be bound.
        row((RecyclerView) home.findViewById(R.id.recyclerViewCategories), 0).performClick();
        tornex = row(products(home, "Tornex 20 SL"), 0);
        // Picking packing 1 again on the reloaded row selects the 1 Ltr line already in the cart,
        // and "−" at its one case removes it.
        pickPacking(tornex, 1);
        assertEquals("1 Ltr", Host.text(tornex, R.id.tvSelectedProductWeight));
        tornex.findViewById(R.id.imgSubstract).performClick();
        List<TblCartProducts> cart = cart(home);
        assertEquals(1, cart.size());
        // Only packing 0 (id 5001) is left, with its single 7200 case as the total.
        assertEquals(5001L, (long) cart.get(0).getProductDetailsId());
        assertEquals("7200.0", grandTotal(home));
    }

    // ------------------------------------------------------------------ helpers

    /** Waits for the product list of the place-order screen to show the product in its first row. */
    private static RecyclerView products(ActHome home, final String first) throws Exception {
        // This is the same list view that the category tabs and the search both fill.
        final RecyclerView products = home.findViewById(R.id.recyclerView);
        // The adapter can be missing or empty before the first load, and the first-row name tells
        // a reload of another category from the wanted one.
        Host.waitUntil(first, () -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0
                && Host.text(row(products, 0), R.id.tvProductName).equals(first));
        return products;
    }

    /** Types into the dealer field and takes the first suggestion. */
    private static void pickDealer(ActHome home, String typed) throws Exception {
        final AutoCompleteTextView dealer = home.findViewById(R.id.dealerAutocomplete);
        Host.waitUntil("the dealers", () -> dealer.getAdapter() != null);
        // The window is focused before the field asks for focus. Typing into the field then shows
        // the suggestion popup.
        Host.focusWindow(home);
        dealer.requestFocus();
        dealer.setText(typed);
        Host.waitUntil("the suggestions", () -> dealer.isPopupShowing());
        // Selecting row 0 of the popup and completing puts the first suggestion into the field as
        // the chosen dealer.
        dealer.setListSelection(0);
        dealer.performCompletion();
        Host.idle();
    }

    /** Add to cart on a product row, then the packing at that place in the dialog. */
    private static void addToCart(View product, int packing) {
        // Add to cart opens a packing dialog, taken as the latest dialog shown.
        product.findViewById(R.id.btnAddToCart).performClick();
        Host.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        row((RecyclerView) dialog.findViewById(R.id.rvProducts), packing).performClick();
        Host.idle();
        // A picked packing closes the dialog, which confirms the tap went through.
        assertFalse(dialog.isShowing());
    }

    /** The packing row of a product, then the packing at that place in the dialog. */
    private static void pickPacking(View product, int packing) {
        // The product's packing row reopens the packing dialog. Unlike addToCart, this switches
        // the row's packing without asserting that the dialog closed.
        product.findViewById(R.id.trProductsSelection).performClick();
        Host.idle();
        row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvProducts), packing).performClick();
        Host.idle();
    }

    /** Confirms the "Are you sure" dialog and waits for the home screen the order restarts; answers the toast. */
    private static String placeOrder(final ActHome home) throws Exception {
        Host.idle();
        // The positive button of the latest alert is the "Are you sure" confirmation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A successful order starts a new activity. Its appearance marks the reply as handled, and
        // the success toast is shown by then.
        Host.waitUntil("the order", () -> shadowOf(home).peekNextStartedActivity() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String grandTotal(ActHome home) {
        // The total is looked up inside the content frame, so it comes from whichever fragment is
        // shown there.
        return Host.text(home.findViewById(R.id.content_frame), R.id.tvGrandTotal);
    }

    private static List<TblCartProducts> cart(ActHome home) {
        // This reads every row of the greenDAO cart table through the application's DAO session.
        return ((App) home.getApplication()).getDaoSession().getTblCartProductsDao().loadAll();
    }


    /** The colour in the middle of the image that the view shows. */
    private static int middle(ImageView view) {
        // With native graphics the bitmap holds real pixels, so its centre can be compared with a
        // colour. For example, a 200 × 100 bitmap is sampled at (100, 50).
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }


    /** The row at that place of a list, scrolled into view and laid out. */
    private static View row(RecyclerView list, int position) {
        // Scrolling and advancing the clock 50 ms lets the list bind the position when the normal
        // layout pass does so.
        list.scrollToPosition(position);
        Host.advance(50);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // When no holder is bound yet, the list is measured and laid out at 1080 × 4000 px by
        // hand. That leaves room for far rows, since no frames are drawn here.
        if (holder == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }
}
