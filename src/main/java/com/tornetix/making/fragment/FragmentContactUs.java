/*
 * Shows the stored contact-us HTML in a WebView. init hides the layout's three language labels,
 * sets the header text and wires the header icon to the shared drawer. The HTML is read from
 * SharedPreferencesGlobal, base64-encoded and passed to loadData.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.making.activity.ActHome;
import com.tornetix.utils.ClassConnectionDetector;
import com.tornetix.utils.SharedPreferencesGlobal;

public class FragmentContactUs extends Fragment {
    TextView tvHin,tvEng,tvMarathi;
    ImageView imgShare;
    View rootview;
    WebView webViewContactUs;
    float fontSize;
    ClassConnectionDetector cd;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The layout includes three language labels, which init hides.
        rootview = inflater.inflate(R.layout.xml_about_us, container, false);
        cd=new ClassConnectionDetector(getActivity());
        init();
        return rootview;
    }

    private void init()
    {
        ActHome.llHeader.setVisibility(View.GONE);
        ImageView ivHeader = (ImageView) rootview.findViewById(R.id.ivFragmentHeader);
        TextView tvHeader = (TextView) rootview.findViewById(R.id.tvHeaderText);
        tvHin = (TextView) rootview.findViewById(R.id.tvHin);
        tvEng = (TextView) rootview.findViewById(R.id.tvEng);
        tvMarathi = (TextView) rootview.findViewById(R.id.tvMarathi);

        tvHin.setVisibility(View.GONE);
        tvEng.setVisibility(View.GONE);
        tvMarathi.setVisibility(View.GONE);
        tvHeader.setText("CONTACT US");

        ivHeader.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ActHome.drawer.isDrawerOpen(Gravity.LEFT))
                {
                    ActHome.drawer.closeDrawer(Gravity.LEFT);
                }
                else
                {
                    ActHome.drawer.openDrawer(Gravity.LEFT);
                }
            }
        });

        webViewContactUs = (WebView) rootview.findViewById(R.id.webview);
        WebSettings ws = webViewContactUs.getSettings();
        ws.setJavaScriptEnabled(true);
        // getDimension returns the value already converted to pixels for this device; the int cast
        // truncates it, so 15.75 becomes 15.
        fontSize = getResources().getDimension(R.dimen.webview_text_size);
        ws.setDefaultFontSize((int) fontSize);
        byte[] contactUsByte = SharedPreferencesGlobal.getInstance(getActivity()).getContactUsData().getBytes();
        // Encoding as base64 and loading with the "base64" mode keeps characters such as '#' and
        // '%' in the HTML from being read as URL syntax. Empty stored text gives an empty string,
        // so nothing is loaded.
        String base64 = Base64.encodeToString(contactUsByte, Base64.NO_PADDING);
        if (base64 != null && !base64.isEmpty())
            webViewContactUs.loadData(base64,
                    "text/html", "base64");

    }
    @Override
    public void onResume()
    {
        // Reports resume to ClassGlobal with the activity; onPause reports the pause without it.
        ClassGlobal.getOnResumeBackground(getActivity());
        super.onResume();
    }

    @Override
    public void onPause()
    {
        ClassGlobal.getOnPouseBackground();
        super.onPause();
    }
}
