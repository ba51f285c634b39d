/*
 * Shows one editable row per stock product, with its name, its stored closing units as the opening
 * figure and its closing total. Each change to a row's cases or units field starts a 500 ms delay
 * that restarts on every keystroke. When the delay runs out, the listener is called on the UI
 * thread with the product, the whole list, the row's three edit fields and its position. Each
 * holder keeps the watchers of its last bind so that a rebind can detach them first. The listener
 * works on the same list object the adapter reads.
 */
package com.tornetix.adapters;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetix.R;
import com.tornetix.greendaodb.TblStockProducts;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class StockRecyclerAdapter extends RecyclerView.Adapter<StockRecyclerAdapter.MyViewHolder> {

    /**
     * Needed only to post the listener call from the timer thread back onto the UI thread.
     */
    private Activity activity;
    /**
     * Read on every bind and count; a null list shows no rows.
     */
    private List<TblStockProducts> list;
    private OnClickListener listener;

    public StockRecyclerAdapter(Activity activity, List<TblStockProducts> list, OnClickListener listener) {
        this.activity = activity;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public StockRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_add_stock, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final StockRecyclerAdapter.MyViewHolder holder, final int position) {

        final TblStockProducts stockProduct = list.get(position);
        holder.tvProductName.setText(stockProduct.getProductName());
        // The opening figure is the product's closing units, not its closing stock total.
        holder.tvOpeningStock.setText(String.valueOf(stockProduct.getClosingStockUnits()));

        // Clearing on null stops a recycled row from keeping the total of the product it showed
        // before.
        if (stockProduct.getClosingStock() != null) holder.etClosingStockTotal.setText(String.valueOf(stockProduct.getClosingStock()));
        else holder.etClosingStockTotal.setText("");

        try {
            // A rebound row drops the watcher of its previous bind, so one edit fires one callback.
            holder.etClosingStockCases.removeTextChangedListener(holder.casesWatcher);
            // The watcher is stored on the holder in the same step, which is what lets the next
            // bind remove it.
            holder.etClosingStockCases.addTextChangedListener(holder.casesWatcher = new TextWatcher() {
                // Example: keys typed at 0 ms and 300 ms cancel the first timer, so the listener
                // runs once, at about 800 ms.
                private final long DELAY = 500;
                private Timer timer;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(final CharSequence s, int start, int before, int count) {
                    // A cancelled java.util.Timer cannot schedule again, so a fresh Timer is
                    // created on every change, and each one ends its thread once its task has run.
                    if (timer != null) timer.cancel();
                    // The task keeps its own Timer in current, since the timer field may already
                    // hold a newer one by the time the task runs.
                    final Timer current = timer = new Timer();
                    timer.schedule(
                            new TimerTask() {
                                @Override
                                public void run() {
                                    // Ends this Timer's background thread now that its single task
                                    // has fired.
                                    current.cancel();
                                    try {
                                        // Timer tasks run on the timer's own thread, and the
                                        // listener reads and writes EditText views, which must
                                        // happen on the UI thread.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // stockProduct and position are the values captured
                                                // when this row was bound.
                                                listener.setClosingStockTotal(stockProduct, list, holder.etClosingStockTotal, holder.etClosingStockCases, holder.etClosingStockUnits, position);
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            },
                            DELAY
                    );
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Units edits follow the same remove-then-add and debounce steps as cases edits and
            // call the same listener.
            holder.etClosingStockUnits.removeTextChangedListener(holder.unitsWatcher);
            holder.etClosingStockUnits.addTextChangedListener(holder.unitsWatcher = new TextWatcher() {
                private final long DELAY = 500;
                private Timer timer;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(final CharSequence s, int start, int before, int count) {
                    if (timer != null) timer.cancel();
                    final Timer current = timer = new Timer();
                    timer.schedule(
                            new TimerTask() {
                                @Override
                                public void run() {
                                    current.cancel();
                                    try {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.setClosingStockTotal(stockProduct, list, holder.etClosingStockTotal, holder.etClosingStockCases, holder.etClosingStockUnits, position);
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            },
                            DELAY
                    );
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position, not the product.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, and RecyclerView only reuses a holder for a
        // position of the same type; onCreateViewHolder ignores the type and inflates one layout.
        return position;
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvProductName, tvOpeningStock;
        private EditText etClosingStockCases, etClosingStockUnits, etClosingStockTotal;
        /**
         * Null until the first bind sets them.
         */
        private TextWatcher casesWatcher, unitsWatcher;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvProductName = itemView.findViewById(R.id.tvProductName);
            tvOpeningStock = itemView.findViewById(R.id.tvOpeningStock);
            etClosingStockCases = itemView.findViewById(R.id.etClosingStockCases);
            etClosingStockUnits = itemView.findViewById(R.id.etClosingStockUnits);
            etClosingStockTotal = itemView.findViewById(R.id.etClosingStockTotal);
        }
    }

    /**
     * callback to recalculate the closing stock total after cases or units change
     */
    public interface OnClickListener {
        /**
         * Receives the edited row's product and position, the full list and the row's three edit
         * fields.
         */
        void setClosingStockTotal(TblStockProducts stockProduct, List<TblStockProducts> list, EditText etClosingStockTotal, EditText etClosingStockCases, EditText etClosingStockUnits, int position);
    }
}
