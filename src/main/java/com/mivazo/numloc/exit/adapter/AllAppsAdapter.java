/*
 * Shows at most ten CommonAllApp entries as cells with an icon and an app name. Picasso fetches
 * each icon from Common.PreviewURL joined to the entry's icon path. A tap on the icon passes that
 * entry's package name to Common.getDataSetDown and then to Common.getApp. RecyclerView inflates
 * setting_horizontal_image cells, binds each position from appList, and sizes the row by
 * getItemCount.
 */
package com.mivazo.numloc.exit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivazo.numloc.R;
import com.mivazo.numloc.exit.services.Common;
import com.mivazo.numloc.exit.services.CommonAllApp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Horizontal RecyclerView Adapter
 */
public class AllAppsAdapter extends RecyclerView.Adapter<AllAppsAdapter.MyviewHolder> {

    ArrayList<CommonAllApp> appList;
    Context context;

    public AllAppsAdapter(ArrayList<CommonAllApp> appList, Context context) {
        this.appList = appList;
        this.context = context;
    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyviewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_horizontal_image, parent, false));
    }

    @Override
    public void onBindViewHolder(MyviewHolder holder, final int position) {
        try {
            Picasso.with(context)
                    .load(Common.PreviewURL + appList.get(position).getIcon())
                    .into(holder.imageView);

            holder.text_app_name.setText(appList.get(position).getAppName());

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.getDataSetDown(context, appList.get(position).getPackageName());
                    Common.getApp(context, appList.get(position).getPackageName());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Caps the row at ten cells: a 15-item list shows items 0 to 9, while a 4-item list shows
        // all four.
        if (appList.size() > 10) {
            return 10;
        } else {
            return appList.size();
        }
    }


    public class MyviewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView text_app_name;

        /**
         * Finds the image and name views once, for reuse on every bind.
         */
        public MyviewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            text_app_name = itemView.findViewById(R.id.text_app_name);
        }
    }


}
