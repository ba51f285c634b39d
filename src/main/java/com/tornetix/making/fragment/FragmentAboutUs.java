/*
 * Shows an about text in a WebView, with three tabs that switch between English, Hindi and Marathi
 * HTML read from SharedPreferencesGlobal. onCreateView inflates the layout and calls init. init
 * hides ActHome's shared header, makes this layout's menu icon toggle ActHome's static drawer, and
 * wires the tabs. Each tab click restyles all three tabs so only the chosen one has the filled
 * background and white text, then base64-encodes the stored HTML and loads it. Marathi is selected
 * and loaded first, and resume and pause are forwarded to ClassGlobal.
 */
package com.tornetix.making.fragment;

import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.making.activity.ActHome;
import com.tornetix.utils.ClassConnectionDetector;
import com.tornetix.utils.SharedPreferencesGlobal;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentAboutUs extends Fragment {
    /**
     * Inflated layout; init looks up every view through it.
     */
    View rootview;
    ClassConnectionDetector cd;
    WebView webViewAboutUs;
    /**
     * Kept as the float from getDimension and cast to int only when handed to WebSettings.
     */
    float fontSize;
    ImageView imgShare;
    String aboutUs;
    boolean isCallAboutUs;

    LinearLayout llLanguage;
    TextView tvEng,tvHin,tvMarathi;
    public FragmentAboutUs() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.xml_about_us, container, false);
        cd = new ClassConnectionDetector(getActivity());
        // Runs after rootview is assigned, since every findViewById in init goes through it.
        init();
        return rootview;
    }

    private void init() {

        // ActHome.llHeader is static and shared; it is hidden because this layout carries its own
        // header row with a menu icon and title.
        ActHome.llHeader.setVisibility(View.GONE);
        ImageView imgMenu = (ImageView) rootview.findViewById(R.id.ivFragmentHeader);
        TextView tvHeaderText = (TextView) rootview.findViewById(R.id.tvHeaderText);

        tvHeaderText.setText("About Us");

        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the left drawer: open closes it, closed opens it.
                if (ActHome.drawer.isDrawerOpen(Gravity.LEFT)) {
                    ActHome.drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ActHome.drawer.openDrawer(Gravity.LEFT);
                }
            }
        });
        llLanguage =  rootview.findViewById(R.id.llLanguage);
        tvEng =  rootview.findViewById(R.id.tvEng);
        tvHin =  rootview.findViewById(R.id.tvHin);
        tvMarathi =  rootview.findViewById(R.id.tvMarathi);
        // The Hindi tab uses xml_half_circle as its selected drawable, while the other two tabs
        // use half_circle_left when selected.
        tvHin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                tvHin.setBackground(getResources().getDrawable(R.drawable.xml_half_circle));
                tvEng.setBackground(getResources().getDrawable(R.drawable.half_circle_white_right));
                tvMarathi.setBackground(getResources().getDrawable(R.drawable.half_circle_white_left));

                tvHin.setTextColor(getResources().getColor(R.color.white));
                tvEng.setTextColor(getResources().getColor(R.color.black));
                tvMarathi.setTextColor(getResources().getColor(R.color.black));

                // The HTML string is turned into bytes with the platform default charset and
                // base64-encoded without padding; loading it with the "base64" encoding means the
                // markup needs no URL escaping.
                String webData = Base64.encodeToString(SharedPreferencesGlobal.getInstance(getActivity()).getAboutUsHindiData().getBytes(), Base64.NO_PADDING);
                // An empty stored string encodes to an empty result, so nothing is loaded and the
                // WebView keeps its current page.
                if( webData != null && !webData.isEmpty() ) {
                    // webViewAboutUs is only assigned further down in init, but clicks can only
                    // arrive after init returns, so it is set by then.
                    webViewAboutUs.loadData(webData, "text/html; charset=UTF-8", "base64");
                }
            }
        });

        tvEng.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tvHin.setBackground(getResources().getDrawable(R.drawable.half_circle_white_left));
                tvMarathi.setBackground(getResources().getDrawable(R.drawable.half_circle_white_left));
                tvEng.setBackground(getResources().getDrawable(R.drawable.half_circle_left));

                tvHin.setTextColor(getResources().getColor(R.color.black));
                tvMarathi.setTextColor(getResources().getColor(R.color.black));
                tvEng.setTextColor(getResources().getColor(R.color.white));

                // English uses getAboutUsData, with no language suffix, unlike the Hindi and
                // Marathi getters.
                String webData = Base64.encodeToString(SharedPreferencesGlobal.getInstance(getActivity()).getAboutUsData().getBytes(), Base64.NO_PADDING);
                if( webData != null && !webData.isEmpty() ) {
                    webViewAboutUs.loadData(webData, "text/html; charset=UTF-8", "base64");
                }
            }
        });
        tvMarathi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvHin.setBackground(getResources().getDrawable(R.drawable.half_circle_white_right));
                tvEng.setBackground(getResources().getDrawable(R.drawable.half_circle_white_right));
                tvMarathi.setBackground(getResources().getDrawable(R.drawable.half_circle_left));

                tvHin.setTextColor(getResources().getColor(R.color.black));
                tvEng.setTextColor(getResources().getColor(R.color.black));
                tvMarathi.setTextColor(getResources().getColor(R.color.white));
                String webData = Base64.encodeToString(SharedPreferencesGlobal.getInstance(getActivity()).getAboutUsMarathiData().getBytes(), Base64.NO_PADDING);
                if( webData != null && !webData.isEmpty() ) {
                    webViewAboutUs.loadData(webData, "text/html; charset=UTF-8", "base64");
                }
            }
        });
        // Starting state marks Marathi as the selected tab, matching the Marathi content loaded
        // below.
        tvHin.setBackground(getResources().getDrawable(R.drawable.half_circle_white_right));
        tvMarathi.setBackground(getResources().getDrawable(R.drawable.half_circle_left));
        tvEng.setBackground(getResources().getDrawable(R.drawable.half_circle_white_right));

        tvHin.setTextColor(getResources().getColor(R.color.black));
        tvMarathi.setTextColor(getResources().getColor(R.color.white));
        tvEng.setTextColor(getResources().getColor(R.color.black));


        // Must be found before the initial load that follows; the tab listeners above only use it
        // when clicked.
        webViewAboutUs = (WebView) rootview.findViewById(R.id.webview);
        WebSettings webSettings = webViewAboutUs.getSettings();
        webSettings.setJavaScriptEnabled(true); // enable javascript
        // webview_text_size is given in px, which getDimension does not scale for the screen
        // density, so the WebView gets its 15 as it is; the cast drops any fraction.
        fontSize = getResources().getDimension(R.dimen.webview_text_size);
        // The default font size applies to text the loaded HTML does not size itself.
        webSettings.setDefaultFontSize((int) fontSize);

        // Initial content is the Marathi text, the same load the Marathi tab performs.
        String webData = Base64.encodeToString(SharedPreferencesGlobal.getInstance(getActivity()).getAboutUsMarathiData().getBytes(), Base64.NO_PADDING);
        if( webData != null && !webData.isEmpty() ) {
            webViewAboutUs.loadData(webData, "text/html; charset=UTF-8", "base64");
        }
    }

    @Override
    public void onResume() {
        // The ClassGlobal hook gets the host activity and runs before super.onResume; onPause
        // calls its counterpart before super.onPause in the same order.
        ClassGlobal.getOnResumeBackground(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        ClassGlobal.getOnPouseBackground();
        super.onPause();
    }
}
