/*
 * Shows employee-of-the-month cards with a name, a remark, a month-and-year label and a photo.
 * Tapping the photo opens FragmentFullScreenViewImage over the activity's content_frame, with the
 * image URL in its arguments. The context must be an ActHome, because the click handler casts it
 * to reach the fragment manager.
 */
package com.tornetix.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.making.activity.ActHome;
import com.tornetix.making.fragment.FragmentFullScreenViewImage;
import com.tornetix.model.EmpOfMonth;
import com.squareup.picasso.Picasso;

import java.text.DateFormatSymbols;
import java.util.List;

public class EmpMonthAdapter extends RecyclerView.Adapter<EmpMonthAdapter.MyViewHolderEmp> {


    private List<EmpOfMonth> empList;
    private Context activity;

    public EmpMonthAdapter(Context activity, List<EmpOfMonth> empList) {
        this.activity = activity;
        this.empList = empList;
    }

    @Override
    public MyViewHolderEmp onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_emp_of_month, parent, false);
        return new MyViewHolderEmp(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolderEmp holder, final int position) {
        EmpOfMonth empOfMonth = empList.get(position);
        // Month names come from the default locale, so the label follows the phone's language.
        String[] monthName = new DateFormatSymbols().getMonths();
        holder.txtEmpName.setText(empOfMonth.getFldEmployeeName());
        holder.txtRemark.setText(empOfMonth.getFldRemark());

        // fld_month must be numeric text, otherwise parseInt throws. A positive value is used as a
        // 1-based month, e.g. "3" picks monthName[2], which is March in English, followed by a
        // space and the year. Zero or a negative number is shown as the raw text without the year.
        String strMonth = (Integer.parseInt(empOfMonth.getFldMonth()) > 0 ? (monthName[Integer.parseInt(empOfMonth.getFldMonth()) - 1] + " " + empOfMonth.getFldYear()) : empOfMonth.getFldMonth());

        holder.txtMonthYear.setText(strMonth);

        String imgPath = ClassGlobal.IMAGE_URL + "emp_of_month/" + empOfMonth.getFldAttachment();

        // The animated placeholder shows while the image loads, and ic_employee replaces an image
        // that fails to load.
        Picasso.get().load(imgPath).error(R.drawable.ic_employee)
                .placeholder(R.drawable.progress_animation)
                .into(holder.imgEmployee);

        holder.imgEmployee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle data = new Bundle();
                // Rebuilds the same URL as imgPath, using the position captured at bind time.
                data.putString("imagePath", ClassGlobal.IMAGE_URL + "emp_of_month/" + empList.get(position).getFldAttachment());

                FragmentFullScreenViewImage fragobj = new FragmentFullScreenViewImage();
                fragobj.setArguments(data);
                // add keeps the current fragment underneath, and the back-stack entry lets Back
                // remove the full-screen view.
                FragmentTransaction transaction = ((ActHome) activity).getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.content_frame, fragobj);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });


    }

    @Override
    public int getItemCount() {
        return empList.size();
    }

    public class MyViewHolderEmp extends RecyclerView.ViewHolder {
        private ImageView imgEmployee;
        private TextView txtEmpName;
        private TextView txtRemark;
        private TextView txtMonthYear;

        public MyViewHolderEmp(View itemView) {
            super(itemView);
            imgEmployee = (ImageView) itemView.findViewById(R.id.imgEmployee);
            txtEmpName = (TextView) itemView.findViewById(R.id.txtEmpName);
            txtRemark = (TextView) itemView.findViewById(R.id.txtRemark);
            txtMonthYear = (TextView) itemView.findViewById(R.id.txtMonthYear);
        }
    }
}
