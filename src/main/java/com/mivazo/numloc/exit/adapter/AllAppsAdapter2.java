/*
 * Shows every CommonAllApp entry from appList as a setting_horizontal_image cell with its app name
 * and an icon. Picasso fetches the icon from Common.PreviewURL joined to the icon path. A tap on
 * the icon passes the entry's package name to Common.getDataSetDown and then to Common.getApp. It
 * binds the same way as AllAppsAdapter but shows the whole list rather than only the first ten.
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
public class AllAppsAdapter2 extends RecyclerView.Adapter<AllAppsAdapter2.MyviewHolder> {

    ArrayList<CommonAllApp> appList;
    Context context;

    public AllAppsAdapter2(ArrayList<CommonAllApp> appList, Context context) {
        this.appList = appList;
        this.context = context;
    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyviewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_horizontal_image, parent, false));
    }

    /**
     * position is final so the tap handler can look up the entry at the moment of the click.
     */
    @Override
    public void onBindViewHolder(MyviewHolder holder, final int position) {
        try {

            // The icon value is joined directly onto Common.PreviewURL, with no separator added
            // between them.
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
        // Counts the whole list; an empty list shows no cells.
        return appList.size();
    }


    public class MyviewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView text_app_name;

        /**
         * Resolves the image and name views once per inflated cell.
         */
        public MyviewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            text_app_name = itemView.findViewById(R.id.text_app_name);
        }
    }


}
