/*
 * Shows an employee's monthly target against what was achieved, for a month picked from the
 * current one and the five before it. onCreateView reads the employee id from shared preferences,
 * then init binds the views, fills the month spinner and styles the pie chart. Choosing a real
 * month while online sends the employee id, month number and year to getEmployeeAchievement. The
 * callback sums the response's per-product list into totals held in fields. Those totals fill the
 * summary text views, the product list and, through setPieChartData, the pie chart; each response
 * overwrites what the last one left.
 */
package com.tornetix.making.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.android.material.textfield.TextInputEditText;
import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.model.BaseRetroResponse;
import com.tornetix.model.Months;
import com.tornetix.model.ProductMaster;
import com.tornetix.model.TargetAchievement;
import com.tornetix.utils.ClassConnectionDetector;
import com.tornetix.utils.RetrofitClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * View fields are bound in init and are valid only while the view exists. The two lists are
 * created in the constructor, so they outlive a recreated view.
 */
public class FragmentTargetAchievement extends Fragment {
    View rootView;
    Spinner spMonth;
    ClassConnectionDetector cd;
    /**
     * Stays empty when no user_id is stored in the "Tornetix" preferences; the request is then
     * still sent with an empty value.
     */
    String empId = "";
    Typeface typeface;
    ArrayAdapter<Months> monthsArrayAdapter;
    ArrayList<Months> monthsArrayList;
    private PieChart pieChart;
    TextView tvTarget, tvSales, tvPendingTarget, tvSalesPercentage;
    RecyclerView rvCategory;
    TextInputEditText etPendingTarget, etAchievement, etTarget;
    ImageView ivFragmentHeader;
    TextView tvHeaderText;
    /**
     * Set from the selected spinner row. monthNo is the 1-based calendar month as text, and "0"
     * for the placeholder row; the request sends monthNo and targetForYear, not the month name.
     */
    String targetForMonth = "", monthNo = "", targetForYear = "";
    RadioButton rbSales, rbCollection;
    ArrayList<ProductMaster> productWiseTargetArrayList;
    ProductWiseTargetAdapter mAdapter;
    TargetAchievement targetAchievement;


    /**
     * Whole-number totals, reset to zero at the start of each response and rebuilt from the
     * product list.
     */
    int totalTargetSum = 0;
    int totalAchieveSum = 0;
    int pendingTarget = 0;

    public FragmentTargetAchievement() {
        monthsArrayList = new ArrayList<>();
        productWiseTargetArrayList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.xml_target_achivement, container, false);
        cd = new ClassConnectionDetector(getActivity());
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
        empId = sharedPreferences.getString("user_id", "");

        // init needs rootView and cd set first: it finds views in rootView, and its spinner
        // listener checks cd before loading.
        init();
        return rootView;
    }

    private void init() {
        spMonth = rootView.findViewById(R.id.spMonth);
        pieChart = rootView.findViewById(R.id.pieChart);

        tvTarget = rootView.findViewById(R.id.tvTarget);
        tvSales = rootView.findViewById(R.id.tvSales);
        tvPendingTarget = rootView.findViewById(R.id.tvPendingTarget);
        tvSalesPercentage = rootView.findViewById(R.id.tvSalesPercentage);

        rvCategory = rootView.findViewById(R.id.rvCategory);

        etPendingTarget = rootView.findViewById(R.id.etPendingTarget);
        etAchievement = rootView.findViewById(R.id.etAchievement);
        etTarget = rootView.findViewById(R.id.etTarget);

        // The adapter wraps monthsArrayList itself, so generatePreviousMonths refills that list
        // and calls notifyDataSetChanged instead of building a new adapter; ArrayAdapter shows
        // each Months row through its toString.
        monthsArrayAdapter = new ArrayAdapter<Months>(getActivity(), R.layout.spinner_dropdown, monthsArrayList);
        monthsArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
        spMonth.setAdapter(monthsArrayAdapter);

        // Loaded before initializePieChart, which applies it to the center text and entry labels;
        // setPieChartData reuses it for the value text.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Light.ttf");

        // Order matters: the month list needs the adapter already on the spinner, and the listener
        // is registered only after the default selection is set.
        generatePreviousMonths();
        initializePieChart();

        spMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes monthsArrayList directly, which stays in step with the
                // spinner because the adapter wraps that same list.
                Months selectedMonth = monthsArrayList.get(i);
                if (selectedMonth != null) {
                    targetForMonth = selectedMonth.getMonthName();
                    monthNo = String.valueOf(selectedMonth.getMonthNo());
                    targetForYear = selectedMonth.getYear();

                    // Position 0 is the placeholder with month 0, so it lands in the toast. With
                    // no connection the same toast shows and no request is made.
                    if (!monthNo.equals("") && !monthNo.equals("0") && cd.isConnectingToInternet()) {
                        getEmployeeAchievement();
                    } else {
                        Toast.makeText(getActivity(), "Please Select Month.!", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    /**
     * Builds seven rows: a placeholder, then the current month and the five before it, newest
     * first. In February, for example, it yields February and January, then December, November,
     * October and September with the previous year, because stepping the Calendar back rolls the
     * year.
     */
    private void generatePreviousMonths() {
        Calendar calendar = Calendar.getInstance();
        // Locale.US keeps month names in English whatever the device language is.
        SimpleDateFormat sdfMonth = new SimpleDateFormat("MMMM", Locale.US);
        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy", Locale.US);
        // The list outlives the view, so a recreated view starts it afresh.
        monthsArrayList.clear();
        Months monthOne = new Months();
        monthOne.setMonthName("SELECT MONTH");
        monthOne.setYear("");
        monthOne.setMonthNo(0);
        monthsArrayList.add(monthOne);

        // current month and the five before it
        for (int i = 0; i < 6; i++) {
            String monthName = sdfMonth.format(calendar.getTime());
            String monthYear = sdfYear.format(calendar.getTime());
            // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12; this number, not the name,
            // is what the server receives.
            int monthNo = calendar.get(Calendar.MONTH) + 1;
            Months months = new Months();
            months.setMonthName(monthName);
            months.setYear(monthYear);
            months.setMonthNo(monthNo);
            monthsArrayList.add(months);
            calendar.add(Calendar.MONTH, -1);
        }

        monthsArrayAdapter.notifyDataSetChanged();
        // Index 1 is the current month, so the screen starts on it rather than on the placeholder.
        spMonth.setSelection(1);
    }

    /**
     * Only styles the chart; the data arrives later from setPieChartData.
     */
    private void initializePieChart() {
        // The chart shows each slice as a share of the sum of its entries. setPieChartData already
        // passes percentages that add up to 100, so the shown values match them.
        pieChart.setUsePercentValues(true);

        pieChart.getDescription().setEnabled(false);

        pieChart.setExtraOffsets(5, 10, 5, 5);

        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setCenterTextTypeface(typeface);
        pieChart.setCenterText("Targets &\nAchievements");


        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);

        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);

        // A hole at 58 and a translucent ring at 65 percent of the radius leave a thin pale band
        // around the center text.
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(65f);

        pieChart.setDrawCenterText(true);

        pieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        pieChart.animateY(3500, Easing.EaseInOutQuad);

        Legend l = pieChart.getLegend();
        // The legend sits at the top right, outside the chart, with one entry per line.
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // entry label styling
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTypeface(typeface);
        pieChart.setEntryLabelTextSize(12f);
    }

    private void getEmployeeAchievement() {
        // Not cancelable, so the user waits until onResponse or onFailure dismisses it; each new
        // selection opens a new dialog.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(R.string.app_name);
        progressDialog.setMessage("Wait while loading..!!");
        progressDialog.setCancelable(false);
        progressDialog.show();
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("empId", empId);
            map.put("monthNo", monthNo);
            map.put("targetForYear", targetForYear);

            Call<BaseRetroResponse<TargetAchievement>> result = RetrofitClient.getRetrofitAPI().getEmployeeAchievement(map);
            result.enqueue(new Callback<BaseRetroResponse<TargetAchievement>>() {
                @Override
                public void onResponse(Call<BaseRetroResponse<TargetAchievement>> call, Response<BaseRetroResponse<TargetAchievement>> response) {
                    progressDialog.dismiss();
                    // The totals are reset before the body check, so a null body leaves them at
                    // zero.
                    totalTargetSum = 0;
                    totalAchieveSum = 0;
                    pendingTarget = 0;
                    try {
                        if (response.body() != null) {
                            targetAchievement = new TargetAchievement();
                            targetAchievement = response.body().getResult();
                            // Replaces the field list. A null result throws here and ends in the
                            // error toast below, while a null details list just skips the sums.
                            productWiseTargetArrayList = response.body().getResult().getDetails();

                            if (productWiseTargetArrayList != null) {
                                if (productWiseTargetArrayList.size() > 0) {
                                    for (int i = 0; i < productWiseTargetArrayList.size(); i++) {
                                        // Each step casts the running sum to int, dropping
                                        // fractions step by step: targets "10.7" and "5.6" give
                                        // 10, then 15, not 16. A null or non-numeric value throws
                                        // and goes to the outer catch, so nothing below is
                                        // updated.
                                        totalTargetSum = (int) (totalTargetSum + Double.parseDouble(productWiseTargetArrayList.get(i).getTarget()));
                                        totalAchieveSum = (int) (totalAchieveSum + Double.parseDouble(productWiseTargetArrayList.get(i).getAchieved()));
                                    }
                                }
                            }

                            try {
                                tvTarget.setText(String.valueOf(totalTargetSum));
                                tvSales.setText(String.valueOf(totalAchieveSum));

                                // This is double division, so a zero target gives NaN or Infinity
                                // instead of throwing. For target 1000 and achieved 250 it gives
                                // 25.0.
                                double salesTargetPercent = (Double.valueOf(totalAchieveSum) / Double.valueOf(totalTargetSum)) * 100.0;

                                pendingTarget = (totalTargetSum - totalAchieveSum);

                                // Text containing "-" means a negative number, so an over-achieved
                                // target shows 0 here, while setPieChartData's pending field shows
                                // the negative remainder.
                                if (String.valueOf(pendingTarget).contains("-")) {
                                    tvPendingTarget.setText(String.valueOf(0));
                                } else {
                                    tvPendingTarget.setText(String.valueOf(pendingTarget));
                                }
                                tvSalesPercentage.setText(String.valueOf(ClassGlobal.round(salesTargetPercent, 2)));

                            } catch (Exception e) {
                                // A failure in this summary block is only logged; the list and
                                // chart below are still updated.
                                e.printStackTrace();
                            }

                            // A fresh adapter and layout manager are made for every response,
                            // bound to the list just received.
                            mAdapter = new ProductWiseTargetAdapter(productWiseTargetArrayList);
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                            rvCategory.setLayoutManager(mLayoutManager);
                            rvCategory.setAdapter(mAdapter);

                            // The ints widen to float here, so the form fields show values such as
                            // 1000.0.
                            setPieChartData(totalTargetSum, totalAchieveSum);
                        } else {
                            Toast.makeText(getActivity(), "No Record Found .....!", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        // Parsing and null-result errors end here; the dialog was already
                        // dismissed at the top of onResponse.
                        e.printStackTrace();
                        Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BaseRetroResponse<TargetAchievement>> call, Throwable t) {
                    // On a network or conversion failure the totals and views keep their previous
                    // values.
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            // Catches errors thrown while building or enqueuing the call, before any callback
            // runs.
            Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The chart values are percentages that add up to 100. For target 1000 and achieved 250, Sales
     * is 25 and Pending is 75, and the pending field shows the remainder 750.0. For target 100 and
     * achieved 120, Sales is 100 and the pending field shows the remainder -20.
     */
    private void setPieChartData(float totaltarget, float totalachivment) {
        float target = (totaltarget);
        float achivment = (totalachivment);
        // pending stays 0 when achievement exceeds the target, so that case gives a Pending slice
        // of 0 and a full Sales slice.
        float pending = 0f;

        float remain = (target - achivment);
        // share of sales in percent; full when target is met or there is no target
        float salesPer;
        if (achivment > target) {
            salesPer = 100f;
            etAchievement.setText(String.valueOf(totalachivment));
            etPendingTarget.setText(String.valueOf(ClassGlobal.round(remain, 2)));
        } else {
            if (target != 0) {
                salesPer = (achivment / target) * 100;
                pending = 100 - salesPer;
                etAchievement.setText(String.valueOf(totalachivment));
                etPendingTarget.setText(String.valueOf(ClassGlobal.round(remain, 2)));
            } else {
                // Only a zero target with zero achievement reaches here, since any achievement
                // above zero takes the first branch; this keeps the division by zero out.
                salesPer = 100;
                pending = 0;
                etAchievement.setText(String.valueOf(totalachivment));
                etPendingTarget.setText("0.0");
            }
        }
        // String.valueOf(float) always adds a decimal part, as in 1000.0.
        etTarget.setText(String.valueOf(totaltarget));

        ArrayList<PieEntry> entries = new ArrayList<>();

        // With nothing achieved against a positive target, salesPer is 0 and a single Pending
        // slice of 100 is drawn.
        if (salesPer > 0) {
            // Pending is added first, so it takes the first color below.
            entries.add(new PieEntry(pending, "Pending Target"));
            entries.add(new PieEntry(salesPer, "Sales"));
        } else {
            entries.add(new PieEntry(pending, "Pending Target"));
        }

        PieDataSet dataSet = new PieDataSet(entries, "Targets and Achievements");

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setIconsOffset(new MPPointF(0, 40));

        // Colors map to entries by index: yellow for Pending and green for Sales.
        ArrayList<Integer> colors = new ArrayList<Integer>();

        colors.add(Color.rgb(236, 190, 53)); //yellow
        colors.add(Color.rgb(141, 194, 80)); // green

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // PercentFormatter adds a % sign because the chart uses percent values.
        data.setValueFormatter(new PercentFormatter(pieChart));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(typeface);
        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);

        pieChart.invalidate();

    }

    /**
     * Shows each product's name, target, achieved amount and achieved percentage strings as the
     * server sent them, with no formatting.
     */
    class ProductWiseTargetAdapter extends RecyclerView.Adapter<FragmentTargetAchievement.MyViewHolder> {
        ArrayList<ProductMaster> productsArrayList;

        public ProductWiseTargetAdapter(ArrayList<ProductMaster> productsArrayList) {
            this.productsArrayList = productsArrayList;
        }

        @Override
        public FragmentTargetAchievement.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_target_category, parent, false);
            return new FragmentTargetAchievement.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final FragmentTargetAchievement.MyViewHolder holder, final int position) {
            try {
                final ProductMaster productMaster = productsArrayList.get(position);
                holder.tvCategoryName.setText(productMaster.getFld_product_name());
                holder.tvSaleTarget.setText(productMaster.getTarget());
                holder.tvAchievedTarget.setText(productMaster.getAchieved());
                holder.tvAchievedTargetPercentage.setText(productMaster.getAchievedPercentage());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, which happens when the response had no details.
            return productsArrayList != null ? productsArrayList.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Every position is its own view type, so a holder is reused only for the same
            // position; onCreateViewHolder ignores the type and inflates the same layout each
            // time.
            return position;
        }
    }


    /**
     * Holds the four text views of one product row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvCategoryName, tvSaleTarget, tvAchievedTarget, tvAchievedTargetPercentage;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvCategoryName = (TextView) itemView.findViewById(R.id.tvCategoryName);
            tvSaleTarget = (TextView) itemView.findViewById(R.id.tvSaleTarget);
            tvAchievedTarget = (TextView) itemView.findViewById(R.id.tvAchivedTarget);
            tvAchievedTargetPercentage = (TextView) itemView.findViewById(R.id.tvAchivedTargetPercentage);

        }
    }


    @Override
    public void onResume() {
        // ClassGlobal.getOnResumeBackground runs before the superclass resume, and its counterpart
        // getOnPouseBackground runs before the superclass pause, on every resume and pause of this
        // fragment.
        ClassGlobal.getOnResumeBackground(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        ClassGlobal.getOnPouseBackground();
        super.onPause();
    }

}
