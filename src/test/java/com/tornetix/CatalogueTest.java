/*
 * Robolectric tests that drive ActHome through taps and check what the catalogue, enquiry,
 * crop-schedule, gallery and social-link screens show, and what requests reach Host.server. Each
 * test launches a fresh ActHome with Host.launch, then alternates user actions with Host.waitUntil
 * or Host.idle so network replies and image loads finish before the asserts. The list helper waits
 * until a fragment of a given type is on top with an exact row count, then lays out its
 * RecyclerView so row can fetch holders. fill, chooseArea and refused work the enquiry form, and
 * enquiry with find reads back what the server recorded.
 */
package com.tornetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tornetix.making.activity.ActHome;
import com.tornetix.making.fragment.FragmentCategoryProduct;
import com.tornetix.making.fragment.FragmentCropSchedule;
import com.tornetix.making.fragment.FragmentCrops;
import com.tornetix.making.fragment.FragmentEnquiry;
import com.tornetix.making.fragment.FragmentFullScreenViewImage;
import com.tornetix.making.fragment.FragmentGallery;
import com.tornetix.making.fragment.FragmentProductDetails;
import com.tornetix.making.fragment.FragmentProductList;
import com.tornetix.making.fragment.FragmentSocialLink;
import com.tornetix.making.fragment.FragmentSubCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * The catalogue (categories, subcategories, products and their details), a banner that names a
 * product, the enquiry, the crop schedule, the gallery and the social links, run from ActHome
 * against the server stand-in as a user runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * Follows the full catalogue path: three categories, two subcategories of the first, one
     * product of the second, then that product's details in each language tab.
     */
    @Test
    public void productsTileOpensCategoriesSubcategoriesProductsAndDetailsTabs() throws Exception {
        ActHome home = Host.launch();
        home.findViewById(R.id.flProductRange).performClick();
        // list waits for exactly three rows; any other count from the server keeps the wait going
        // until it times out.
        RecyclerView grid = list(home, FragmentCategoryProduct.class, R.id.rv_category, 3);
        final View insecticides = row(grid, 0);
        assertEquals("Insecticides", Host.text(insecticides, R.id.tv_category_name));
        // The name strip's background colour is compared as an exact ARGB value.
        assertEquals(0xFF2E7D32, ((ColorDrawable) insecticides.findViewById(R.id.llCategoryName).getBackground()).getColor());
        // The image is checked only after its progress bar hides, which happens when the image
        // request ends.
        Host.waitUntil("the category image", () -> insecticides.findViewById(R.id.categoryImgProgressBar).getVisibility() == View.GONE);
        assertNotNull(((ImageView) insecticides.findViewById(R.id.ivCategory)).getDrawable());
        assertEquals("Fungicides", Host.text(row(grid, 1), R.id.tv_category_name));

        insecticides.performClick();
        RecyclerView subcategories = list(home, FragmentSubCategory.class, R.id.rvSubcategory, 2);
        assertEquals("Systemic Insecticides", Host.text(row(subcategories, 0), R.id.tv_subcategory_name));
        View contact = row(subcategories, 1);
        assertEquals("Contact Insecticides", Host.text(contact, R.id.tv_subcategory_name));

        contact.performClick();
        RecyclerView products = list(home, FragmentProductList.class, R.id.rv_category, 1);
        // The product list's header shows the name of the tapped subcategory.
        assertEquals("Contact Insecticides", Host.text(Host.content(home).getView(), R.id.tvHeaderText));
        View strikeforce = row(products, 0);
        assertEquals("Strikeforce 50 EC", Host.text(strikeforce, R.id.tvProductName));

        strikeforce.performClick();
        // idle runs the pending fragment transaction so the details fragment is on top before top
        // checks it.
        Host.idle();
        View details = top(home, FragmentProductDetails.class).getView();
        // The details open on the same text that the tvmarathi tab shows later; tvHin gives a
        // different spelling, and tvEng gives the English name.
        assertEquals("स्ट्राईकफोर्स 50 ईसी", Host.text(details, R.id.txtProductName));
        details.findViewById(R.id.tvHin).performClick();
        assertEquals("स्ट्राइकफोर्स 50 ईसी", Host.text(details, R.id.txtProductName));
        details.findViewById(R.id.tvEng).performClick();
        assertEquals("Strikeforce 50 EC", Host.text(details, R.id.txtProductName));
        details.findViewById(R.id.tvmarathi).performClick();
        assertEquals("स्ट्राईकफोर्स 50 ईसी", Host.text(details, R.id.txtProductName));
    }

    /**
     * A category with no subcategory only shows a toast and leaves the grid on top. A category
     * with one subcategory skips the subcategory list and opens its products directly.
     */
    @Test
    public void productsRowOpensTheOnlySubcategoryStraightAndRefusesACategoryWithNone() throws Exception {
        ActHome home = Host.launch();
        Host.tapRow(home, R.id.tr_products);
        RecyclerView grid = list(home, FragmentCategoryProduct.class, R.id.rv_category, 3);
        View growth = row(grid, 2);
        assertEquals("Growth Regulators", Host.text(growth, R.id.tv_category_name));
        growth.performClick();
        Host.idle();
        assertEquals("No subcategory found", ShadowToast.getTextOfLatestToast());
        // top asserts that the category grid is still the fragment shown.
        top(home, FragmentCategoryProduct.class);

        row(grid, 1).performClick();
        RecyclerView products = list(home, FragmentProductList.class, R.id.rv_category, 1);
        assertEquals("Protective Fungicides", Host.text(Host.content(home).getView(), R.id.tvHeaderText));
        final View fungiguard = row(products, 0);
        assertEquals("Fungiguard 75 WP", Host.text(fungiguard, R.id.tvProductName));
        // The product name's background is checked as an exact ARGB value.
        assertEquals(0xFF1E88E5, ((ColorDrawable) fungiguard.findViewById(R.id.tvProductName).getBackground()).getColor());
        Host.waitUntil("the product image", () -> loaded((ImageView) fungiguard.findViewById(R.id.ivProduct)));
    }

    /**
     * The phone turns before the categories' reply, and again on a subcategory's products: the
     * recreated screens fill, and the products stay.
     */
    @Test
    public void catalogueLivesOnWhenThePhoneTurns() throws Exception {
        ActHome home = Host.launch();
        home.findViewById(R.id.flProductRange).performClick();
        // Puts the category fragment in place before the activity is recreated, so the recreated
        // fragment has to fill its list on its own.
        home.getSupportFragmentManager().executePendingTransactions();
        // Host.turn returns the recreated ActHome, and every later lookup must use that instance.
        home = (ActHome) Host.turn(home);
        row(list(home, FragmentCategoryProduct.class, R.id.rv_category, 3), 0).performClick();
        row(list(home, FragmentSubCategory.class, R.id.rvSubcategory, 2), 1).performClick();
        list(home, FragmentProductList.class, R.id.rv_category, 1);

        home = (ActHome) Host.turn(home);
        RecyclerView products = list(home, FragmentProductList.class, R.id.rv_category, 1);
        assertEquals("Contact Insecticides", Host.text(Host.content(home).getView(), R.id.tvHeaderText));
        assertEquals("Strikeforce 50 EC", Host.text(row(products, 0), R.id.tvProductName));
    }

    @Test
    public void bannerNamingAProductOpensItsDetailsFetchedById() throws Exception {
        final ActHome home = Host.launch();
        final ViewPager pager = (ViewPager) home.findViewById(R.id.viewPagerSlider);
        // Two banners are expected. The second has no click listener, so only the first opens a
        // product.
        Host.waitUntil("the banners", () -> pager.getChildCount() == 2);
        View general = pager.getChildAt(1);
        assertFalse(general.hasOnClickListeners());

        pager.getChildAt(0).performClick();
        Host.waitUntil("the product", () -> Host.content(home) instanceof FragmentProductDetails
                && Host.text(Host.content(home).getView(), R.id.txtProductName).length() > 0);
        // The last getProductsById post must carry the banner's product id, showing that the
        // details were fetched by id.
        List<Map<String, String>> asked = Host.server.posted("getProductsById");
        assertEquals("1001", asked.get(asked.size() - 1).get("productId"));
        View details = Host.content(home).getView();
        assertEquals("टॉर्नेक्स 20 एसएल", Host.text(details, R.id.txtProductName));
        // Its reply carries no title colour: the name takes the default one, and the image shows.
        assertEquals(0xFF298CCC, ((TextView) details.findViewById(R.id.txtProductName)).getCurrentTextColor());
        final ImageView image = (ImageView) details.findViewById(R.id.ivProductImg);
        Host.waitUntil("the product image", () -> loaded(image));
        details.findViewById(R.id.tvEng).performClick();
        assertEquals("Tornex 20 SL", Host.text(details, R.id.txtProductName));
    }

    @Test
    public void enquiryFromProductDetailsIsSentWithTheProduct() throws Exception {
        ActHome home = Host.launch();
        home.findViewById(R.id.flProductRange).performClick();
        row(list(home, FragmentCategoryProduct.class, R.id.rv_category, 3), 1).performClick();
        row(list(home, FragmentProductList.class, R.id.rv_category, 1), 0).performClick();
        Host.idle();
        // The details' Enquiry button opens the form with that product's name already filled in.
        top(home, FragmentProductDetails.class).getView().findViewById(R.id.tvEnquiry).performClick();
        Host.idle();
        View form = top(home, FragmentEnquiry.class).getView();
        assertEquals("फंगीगार्ड 75 डब्ल्यूपी", Host.text(form, R.id.txtProductName));

        fill(form, "Anil Jadhav", "9822012345", "anil.jadhav@example.com");
        chooseArea(form);
        fill(form, R.id.et_village, "Loni Kalbhor");
        fill(form, R.id.etAddress, "Near bus stand, Loni Kalbhor");
        fill(form, R.id.etRemark, "Need price for 10 kg");
        form.findViewById(R.id.btnSubmit).performClick();

        // Submitting is asynchronous, so enquiry waits for the POST and then picks it out by the
        // name field.
        Map<String, String> sent = enquiry("Anil Jadhav");
        // productId is the product opened through the second category.
        assertEquals("1004", sent.get("productId"));
        assertEquals("9822012345", sent.get("mobileNo"));
        assertEquals("anil.jadhav@example.com", sent.get("email"));
        // These ids follow from the entries chooseArea selects at index 1 in each spinner.
        assertEquals("1", sent.get("stateId"));
        assertEquals("11", sent.get("districtId"));
        assertEquals("111", sent.get("talukaId"));
        assertEquals("Loni Kalbhor", sent.get("village"));
        assertEquals("Near bus stand, Loni Kalbhor", sent.get("address"));
        assertEquals("Need price for 10 kg", sent.get("message"));
        Host.waitUntil("the reply", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Enquiry submitted Successfully.!", ShadowToast.getTextOfLatestToast());
        // After a successful send, ActHome finishes.
        assertTrue(home.isFinishing());
    }

    @Test
    public void enquiryRowRefusesEachMissingFieldInOrderThenSends() throws Exception {
        ActHome home = Host.launch();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tr_dealer_enquiry).getVisibility());
        Host.tapRow(home, R.id.tr_dealer_enquiry);
        View form = top(home, FragmentEnquiry.class).getView();
        // Number of enquiries already posted, compared later to show that no refused submit
        // reached the server.
        int before = Host.server.posted("submitEnquiry").size();

        // Each tap is refused with a message about only the first bad field, in form order. The
        // 5-digit mobile fails the length rule, and the email without a domain ending fails the
        // email rule.
        refused(form, "Please Enter Name.!");
        fill(form, "Vijay Kale", "98220", "vijay.kale@example");
        refused(form, "Mobile No should be 10 Digits.!");
        fill(form, R.id.etMobileNo, "9822054321");
        refused(form, "Please Enter Valid Email.!");
        fill(form, R.id.etEmail, "vijay.kale@example.com");
        refused(form, "Please Select State");
        final Spinner state = (Spinner) form.findViewById(R.id.spinner_state_name);
        // Three entries means the server's states have arrived.
        Host.waitUntil("the states", () -> state.getAdapter().getCount() == 3);
        // setSelection with animate false, then advance(50) moves the clock so the selection
        // callback runs and the dependent list is fetched.
        state.setSelection(1, false);
        Host.advance(50);
        final Spinner district = (Spinner) form.findViewById(R.id.spinner_dist_name);
        Host.waitUntil("the districts", () -> district.getAdapter().getCount() == 3);
        refused(form, "Please Select District");
        // Choosing district index 2 here, instead of index 1 as in chooseArea, gives districtId 12
        // and talukaId 121 below.
        district.setSelection(2, false);
        Host.advance(50);
        refused(form, "Please Select Taluka");
        ((Spinner) form.findViewById(R.id.spinner_taluka_name)).setSelection(1, false);
        Host.advance(50);
        refused(form, "Please Enter Village Name");
        fill(form, R.id.et_village, "Karad");
        refused(form, "Please Enter Address");
        fill(form, R.id.etAddress, "Market yard, Karad");
        refused(form, "Please Enter Message.!");
        assertEquals(before, Host.server.posted("submitEnquiry").size());

        fill(form, R.id.etRemark, "Call me about grapes spray");
        form.findViewById(R.id.btnSubmit).performClick();
        Map<String, String> sent = enquiry("Vijay Kale");
        assertEquals("12", sent.get("districtId"));
        assertEquals("121", sent.get("talukaId"));
        // No product was opened, so the enquiry carries no productId.
        assertNull(sent.get("productId"));
        // Success leaves the screen as Back does: home is rebuilt, with its header.
        Host.waitUntil("the home screen", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(View.VISIBLE, Host.next(home).findViewById(R.id.llHeader).getVisibility());
    }

    @Test
    public void cropScheduleTileOpensACropsImagesAndOneFullScreen() throws Exception {
        ActHome home = Host.launch();
        home.findViewById(R.id.flCropSchedule).performClick();
        RecyclerView crops = list(home, FragmentCrops.class, R.id.rv_category, 3);
        View grapes = row(crops, 0);
        assertEquals("Grapes", Host.text(grapes, R.id.txtCropName));
        assertEquals("Sugarcane", Host.text(row(crops, 2), R.id.txtCropName));

        grapes.performClick();
        RecyclerView images = list(home, FragmentCropSchedule.class, R.id.rvCropImages, 2);
        final ImageView first = (ImageView) row(images, 0).findViewById(R.id.ivImgCrop);
        Host.waitUntil("the schedule image", () -> loaded(first));

        first.performClick();
        Host.idle();
        FragmentFullScreenViewImage full = top(home, FragmentFullScreenViewImage.class);
        // The full-screen fragment receives the image path as an argument built from
        // ClassGlobal.IMAGE_URL.
        assertEquals(ClassGlobal.IMAGE_URL + "crop_schedule/grapes_1.png", full.getArguments().getString("imagePath"));
        final ImageView photo = (ImageView) full.getView().findViewById(R.id.photoView);
        Host.waitUntil("the full-screen image", () -> loaded(photo));
    }

    @Test
    public void galleryRowShowsTheImagesAndOneFullScreen() throws Exception {
        ActHome home = Host.launch();
        Host.tapRow(home, R.id.tr_gallery);
        RecyclerView gallery = list(home, FragmentGallery.class, R.id.rvGallery, 3);
        View meeting = row(gallery, 0);
        assertEquals("Farmer meeting", Host.text(meeting, R.id.tvGalleryTitle));
        assertEquals("Dealer meet", Host.text(row(gallery, 2), R.id.tvGalleryTitle));
        final ImageView image = (ImageView) meeting.findViewById(R.id.ivGallery);
        Host.waitUntil("the gallery image", () -> loaded(image));

        // The tap goes to the image view itself, not to the row, to open the full-screen view.
        image.performClick();
        Host.idle();
        final ImageView photo = (ImageView) top(home, FragmentFullScreenViewImage.class).getView().findViewById(R.id.photoView);
        Host.waitUntil("the full-screen image", () -> loaded(photo));
    }

    @Test
    public void socialMediaRowListsTheLinksAndATapOpensOne() throws Exception {
        ActHome home = Host.launch();
        Host.tapRow(home, R.id.trSocialMedia);
        // Expects three links; row 1 is checked because it is the row tapped below.
        RecyclerView links = list(home, FragmentSocialLink.class, R.id.rvSocialLink, 3);
        View youtube = row(links, 1);
        assertEquals("YouTube", Host.text(youtube, R.id.tvSocialName));
        assertEquals("https://www.youtube.com/", Host.text(youtube, R.id.tvSocialLink));

        youtube.performClick();
        // getNextStartedActivity returns and consumes the intent started by the row's click; its
        // data is the link text parsed as a URI.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://www.youtube.com/", started.getDataString());
    }

    // ------------------------------------------------------------------ helpers
    /** Types the name, mobile number and email of the enquiry form. */
    private static void fill(View form, String name, String mobile, String email) {
        fill(form, R.id.etName, name);
        fill(form, R.id.etMobileNo, mobile);
        fill(form, R.id.etEmail, email);
    }

    private static void fill(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Chooses Maharashtra, Pune and Haveli, each list as the server gives it. */
    private static void chooseArea(View form) throws Exception {
        final Spinner state = (Spinner) form.findViewById(R.id.spinner_state_name);
        Host.waitUntil("the states", () -> state.getAdapter().getCount() == 3);
        state.setSelection(1, false);
        Host.advance(50);
        final Spinner district = (Spinner) form.findViewById(R.id.spinner_dist_name);
        Host.waitUntil("the districts", () -> district.getAdapter().getCount() == 3);
        district.setSelection(1, false);
        Host.advance(50);
        Spinner taluka = (Spinner) form.findViewById(R.id.spinner_taluka_name);
        // The taluka list must already hold 4 entries after the district selection and advance, so
        // there is no wait here.
        assertEquals(4, taluka.getAdapter().getCount());
        taluka.setSelection(1, false);
        Host.advance(50);
    }

    /** Taps Submit and expects that refusal. */
    private static void refused(View form, String message) {
        form.findViewById(R.id.btnSubmit).performClick();
        // idle runs queued main-thread work so the toast from this click is the latest one.
        Host.idle();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the enquiry of that name to reach the server, and answers its fields. */
    private static Map<String, String> enquiry(final String name) throws Exception {
        // find runs twice, once inside the wait and once for the result; it returns the first
        // recorded enquiry with that name.
        Host.waitUntil("the enquiry", () -> find(name) != null);
        return find(name);
    }

    private static Map<String, String> find(String name) {
        for (Map<String, String> fields : Host.server.posted("submitEnquiry")) {
            if (name.equals(fields.get("name"))) {
                return fields;
            }
        }
        return null;
    }

    /** True once Picasso has put a picture from the server into the view. */
    private static boolean loaded(ImageView view) {
        // Matches on the drawable's simple class name, so a placeholder of another class, or no
        // drawable at all, fails the check.
        return view.getDrawable() != null && view.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }



    /**
     * Checks right away, with no waiting, that the fragment in the content area is of the given
     * type, and returns it cast to that type.
     */
    private static <T extends Fragment> T top(ActHome home, Class<T> type) {
        Fragment fragment = Host.content(home);
        assertTrue("on top: " + fragment, type.isInstance(fragment));
        return type.cast(fragment);
    }

    /** Waits until the fragment of that type is on top and its list shows that many rows. */
    private static RecyclerView list(final ActHome home, final Class<? extends Fragment> type, final int listId, final int rows) throws Exception {
        // The type and the exact row count must hold together, so a previous fragment still on
        // top, or a partly filled list, keeps the wait going.
        Host.waitUntil(type.getSimpleName() + "'s list", () -> {
            Fragment fragment = Host.content(home);
            if (!type.isInstance(fragment) || fragment.getView() == null) {
                return false;
            }
            RecyclerView list = (RecyclerView) fragment.getView().findViewById(listId);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
        });
        RecyclerView list = (RecyclerView) Host.content(home).getView().findViewById(listId);
        // A RecyclerView with no size creates no row views. Measuring and laying it out at 1080 by
        // 4000 px makes the rows exist, so row can fetch their holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // The position must have a laid-out holder; otherwise findViewHolderForAdapterPosition
        // returns null and this line throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
