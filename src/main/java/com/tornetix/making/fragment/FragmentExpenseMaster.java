/*
 * Shows a fixed expense-master layout in place of the activity's shared header bar, titles its own
 * header, and lets the header icon open or close the left navigation drawer. The resume and pause
 * callbacks call the ClassGlobal background hooks before the superclass methods.
 */
package com.tornetix.making.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.making.activity.ActHome;

/**
 * Header-only screen for the drawer's expense master row, which is hidden on every path.
 */
public class FragmentExpenseMaster extends Fragment {

    View rootview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.xml_expense_master, container, false);
        // ActHome.llHeader is a static view owned by the activity; hiding it leaves this layout's
        // own header as the only one on screen.
        ActHome.llHeader.setVisibility(View.GONE);
        ImageView ivFragmentHeader = (ImageView) rootview.findViewById(R.id.ivFragmentHeader);
        TextView tvHeaderText = (TextView) rootview.findViewById(R.id.tvHeaderText);
        tvHeaderText.setText("EXPENSE MASTER");
        ivFragmentHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header icon toggles the drawer: it closes the drawer if it is open and opens
                // it otherwise.
                if (ActHome.drawer.isDrawerOpen(Gravity.LEFT)) {
                    ActHome.drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ActHome.drawer.openDrawer(Gravity.LEFT);
                }
            }
        });
        return rootview;
    }

    @Override
    public void onResume() {
        // The ClassGlobal hook runs before super.onResume(), and the pause hook below runs before
        // super.onPause().
        ClassGlobal.getOnResumeBackground(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        ClassGlobal.getOnPouseBackground();
        super.onPause();
    }
}
