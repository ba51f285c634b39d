/*
 * Shows the signed-in user's expense records for a date range fetched from a server. Setup reads
 * the stored user id and fills two read-only date fields with a default range. It loads once on
 * creation if a connection is available, and again on each Search tap. getExpenses sends both
 * dates and the user id through Retrofit, and parseResponse replaces the list and either binds a
 * fresh adapter or shows a toast. selectDate opens a picker whose bounds depend on the other
 * field, and ExpensesAdapter binds each record into a row cached by RecyclerViewHolder.
 */
package com.tornetix.making.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.making.activity.ActHome;
import com.tornetix.model.Expenses;
import com.tornetix.model.GlobalRetroResponse;
import com.tornetix.utils.ClassConnectionDetector;
import com.tornetix.utils.RetrofitClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentExpenseList extends Fragment {

    View rootview;
    RecyclerView recyclerView;
    ExpensesAdapter expensesAdapter;
    ArrayList<Expenses> expensesArrayList;

    String user_id = "";
    private ClassConnectionDetector cd;
    String strFromDate, strToDate;
    EditText etFromDate, etToDate;
    Button btnSearch;
    /**
     * Written by onBindViewHolder for every bound row, so it only ever holds the status of the
     * most recently bound row.
     */
    String status;
    Calendar calendar = Calendar.getInstance();
    /**
     * Becomes true the first time the to-date picker opens while the from field has text, even if
     * that picker is cancelled; no shown code resets it. After that, the from-date picker is
     * capped at the to-date instead of today.
     */
    boolean fromDate = false;
    boolean refreshList = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.xml_expense_list, container, false);
        // The list must exist before init(), because init() hands it to the first adapter.
        expensesArrayList = new ArrayList<>();
        init();
        return rootview;
    }

    private void init() {
        // The activity's shared header is hidden; this layout supplies its own header, whose icon
        // opens or closes the navigation drawer.
        ActHome.llHeader.setVisibility(View.GONE);
        ImageView ivFragmentHeader = (ImageView) rootview.findViewById(R.id.ivFragmentHeader);
        TextView tvHeaderText = (TextView) rootview.findViewById(R.id.tvHeaderText);
        tvHeaderText.setText("EXPENSE LIST");
        ivFragmentHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActHome.drawer.isDrawerOpen(Gravity.LEFT)) {
                    ActHome.drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ActHome.drawer.openDrawer(Gravity.LEFT);
                }
            }
        });
        cd = new ClassConnectionDetector(getActivity());
        recyclerView = (RecyclerView) rootview.findViewById(R.id.recyclerView);
        final SharedPreferences pref = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
        // If no user id is stored, the empty default is still sent with each request.
        user_id = pref.getString("user_id", "");

        etFromDate = (EditText) rootview.findViewById(R.id.etFromDate);
        etToDate = (EditText) rootview.findViewById(R.id.etToDate);
        btnSearch = (Button) rootview.findViewById(R.id.btnSearch);

        // Default range: the last seven days up to today
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Date d = Calendar.getInstance().getTime();
        String current_date = sdf.format(d);
        Calendar prev_sevenday = Calendar.getInstance();
        // DAY_OF_YEAR arithmetic rolls across month and year boundaries, so a day in early January
        // yields a from-date in the previous December.
        prev_sevenday.add(Calendar.DAY_OF_YEAR, -7);
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Date d1 = prev_sevenday.getTime();
        String createdOn = sdf1.format(d1);
        // Dates are chosen through the picker dialog only
        etFromDate.setInputType(InputType.TYPE_NULL);
        etToDate.setInputType(InputType.TYPE_NULL);
        etFromDate.setText(createdOn);
        etToDate.setText(current_date);

        etFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDate(etFromDate, "from");
            }
        });
        etToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDate(etToDate, "to");
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection the tap does nothing and shows no message.
                if (cd.isConnectingToInternet()) {
                    getExpenses();
                }
            }
        });

        // Starts out bound to the empty list; parseResponse may later replace both the adapter and
        // the list.
        expensesAdapter = new ExpensesAdapter(getActivity(), expensesArrayList);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager1);
        recyclerView.setAdapter(expensesAdapter);

        if (cd.isConnectingToInternet()) {
            getExpenses();
        }
    }

    /**
     * Sends the field text exactly as displayed, in dd-MM-yyyy form. The non-cancelable dialog
     * blocks the screen until one of the callbacks dismisses it.
     */
    private void getExpenses() {
        strFromDate = etFromDate.getText().toString().trim();
        strToDate = etToDate.getText().toString().trim();
        final ProgressDialog mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setTitle(R.string.app_name);
        mProgressDialog.setMessage("Loading please wait..");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        try {
            // The server receives these three keys: fromDate, toDate and userId.
            HashMap<String, String> data = new HashMap<>();
            data.put("fromDate", strFromDate);
            data.put("toDate", strToDate);
            data.put("userId", user_id);
            Call<GlobalRetroResponse<Expenses>> call = RetrofitClient.getRetrofitAPI().getExpenses(data);
            call.enqueue(new Callback<GlobalRetroResponse<Expenses>>() {
                @Override
                public void onResponse(Call<GlobalRetroResponse<Expenses>> call, Response<GlobalRetroResponse<Expenses>> response) {
                    // Dismissed before the isAdded check so the dialog closes even when the
                    // fragment has been detached.
                    mProgressDialog.dismiss();
                    // The user may have left the screen while the request ran.
                    if (!isAdded()) return;
                    // Retrofit returns a null body for unsuccessful HTTP responses; parseResponse
                    // treats null as "no records".
                    parseResponse(response.body());
                }

                @Override
                public void onFailure(Call<GlobalRetroResponse<Expenses>> call, Throwable t) {
                    mProgressDialog.dismiss();
                    if (!isAdded()) return;
                    Toast.makeText(getActivity(), "Internal Server Error.! Please Try Later.!", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Reached only for errors raised while building or enqueuing the call; network and
            // parsing errors arrive in onFailure instead.
            mProgressDialog.dismiss();
            e.printStackTrace();
            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    private void parseResponse(GlobalRetroResponse<Expenses> response) {
        // Clearing first also empties the list the current adapter is showing. The else branch's
        // notify therefore always leaves the list view empty, even when the response list was
        // swapped in below.
        expensesArrayList.clear();
        if (response != null && response.getModelArrayList() != null) {
            // The field now points at the server's list, not at the one the current adapter holds.
            expensesArrayList = response.getModelArrayList();
        }
        String strMessage = response != null ? response.getMessage() : null;
        // Rows are shown only when the list is non-empty and the message is exactly "Record
        // Found". A null message or any other text falls through to the toast, even if records
        // were returned.
        if (expensesArrayList.size() > 0 && "Record Found".equals(strMessage)) {
            // A new adapter and layout manager are built on every successful load instead of
            // updating the existing adapter.
            expensesAdapter = new ExpensesAdapter(getActivity(), expensesArrayList);
            LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager1);
            recyclerView.setAdapter(expensesAdapter);
        } else {
            Toast.makeText(getActivity(), "No records found.!", Toast.LENGTH_SHORT).show();
            expensesAdapter.notifyDataSetChanged();
        }
    }

    public void selectDate(final EditText etDate, final String type) {

        // The picker always opens on today's date rather than on the field's current value.
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                String myFormat = "dd-MM-yyyy";
                SimpleDateFormat sdformat = new SimpleDateFormat(myFormat, Locale.US);
                // The chosen date is written back in the same dd-MM-yyyy form that getExpenses
                // sends.
                etDate.setText(sdformat.format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // For the to-date, the allowed range runs from the from-date to today. For the from-date,
        // it is capped at today, or at the to-date once fromDate is set.
        if (type.equals("to")) {
            try {
                if (etFromDate.getText().toString().trim().length() > 0) {
                    // If parsing fails, the ParseException is caught and the picker opens with no
                    // minimum date.
                    Date mDate = new SimpleDateFormat("dd-MM-yyyy").parse(etFromDate.getText().toString());
                    Calendar myCalendar = Calendar.getInstance();
                    myCalendar.setTimeInMillis(mDate.getTime());
                    // calendar still holds the current time here, because the listener only
                    // changes it after a date is picked.
                    datePicker.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                    datePicker.getDatePicker().setMinDate(myCalendar.getTimeInMillis());
                    fromDate = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (fromDate && etToDate.getText().toString().trim().length() > 0) {
                    Date nDate = new SimpleDateFormat("dd-MM-yyyy").parse(etToDate.getText().toString());
                    Calendar myCalendar = Calendar.getInstance();
                    myCalendar.setTimeInMillis(nDate.getTime());
                    // The parsed date is midnight at the start of the to-day, so the from-date
                    // cannot be later than the to-date.
                    datePicker.getDatePicker().setMaxDate(myCalendar.getTimeInMillis());
                } else {
                    datePicker.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        datePicker.setTitle("Select Date");
        datePicker.show();
    }

    /**
     * Displays whatever list reference it was given; getItemCount reports zero for a null list.
     */
    private class ExpensesAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        ArrayList<Expenses> expensesArrayList;
        private Context context;

        ExpensesAdapter(Context context, ArrayList<Expenses> expensesArrayList) {
            this.context = context;
            this.expensesArrayList = expensesArrayList;
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_expenses, parent, false);
            return new RecyclerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
            holder.tvDate.setText(expensesArrayList.get(position).getFld_expense_date());
            status = expensesArrayList.get(position).getFld_status();
            // Status code 0 shows Pending with a yellow marker, 1 shows Approved with blue, and 2
            // shows Cancel with red. Any other code sets neither the label nor the marker for that
            // row.
            if (status.equals("0")) {
                holder.tvStatus.setText("Pending");
                holder.imgStatus.setBackgroundResource(R.drawable.circular_shape_yellow);
            } else if (status.equals("1")) {
                holder.tvStatus.setText("Approved");
                holder.imgStatus.setBackgroundResource(R.drawable.circular_shape_blue);
            } else if (status.equals("2")) {
                holder.tvStatus.setText("Cancel");
                holder.imgStatus.setBackgroundResource(R.drawable.circular_shape_red);
            }
            // The daily total is shown as returned, followed by " /-".
            holder.tvDailyAmount.setText(expensesArrayList.get(position).getFld_daily_tot() + " /-");
            holder.tvPlaceVisited.setText(expensesArrayList.get(position).getFld_visited_place());
            holder.tvMode.setText(expensesArrayList.get(position).getFld_travelling_mode());

        }

        @Override
        public int getItemCount() {
            return (expensesArrayList != null ? expensesArrayList.size() : 0);
        }
    }

    /**
     * Looks up each row's views once so that binding does not search the layout again.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView tvDate, tvMode, tvDailyAmount, tvStatus, tvPlaceVisited, tvBalanceAmount;
        ImageView imgStatus;

        RecyclerViewHolder(View view) {
            super(view);
            this.view = view;
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            tvMode = (TextView) view.findViewById(R.id.tvMode);
            tvDailyAmount = (TextView) view.findViewById(R.id.tvDailyAmount);
            tvStatus = (TextView) view.findViewById(R.id.tvStatus);
            tvPlaceVisited = (TextView) view.findViewById(R.id.tvPlaceVisited);
            imgStatus = (ImageView) view.findViewById(R.id.imgStatus);
        }
    }

    @Override
    public void onResume() {
        // Every fragment in this package calls ClassGlobal on resume and on pause, before the
        // superclass call.
        ClassGlobal.getOnResumeBackground(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        ClassGlobal.getOnPouseBackground();
        super.onPause();
    }

}
