/*
 * Shows every CommonAllApp entry as a cell of the setting_horizontal_image1 layout, with the app
 * name and an icon. Picasso fetches the icon from Common.PreviewURL joined to the entry's icon
 * path. A tap on the icon hands the entry's package name to Common.getDataSetDown, then to
 * Common.getApp. The constructor also records the screen width from the hosting activity.
 */
package com.mivazo.numloc.exit.adapter;

import android.app.Activity;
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
public class AllAppsAdapter1 extends RecyclerView.Adapter<AllAppsAdapter1.MyviewHolder> {

    ArrayList<CommonAllApp> appList;
    Context context;

    Activity activity;
    int displayWidth;

    /**
     * context must be an Activity: otherwise the cast throws ClassCastException before any field
     * is set.
     */
    public AllAppsAdapter1(ArrayList<CommonAllApp> appList, Context context) {
        activity = (Activity) context;
        // Width in pixels of the default display at the time the adapter is created.
        displayWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        this.appList = appList;
        this.context = context;
    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyviewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_horizontal_image1, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyviewHolder holder, final int position) {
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
        // Unlike AllAppsAdapter, every entry is shown, with no cap.
        return appList.size();
    }


    public class MyviewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView text_app_name;

        public MyviewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            text_app_name = itemView.findViewById(R.id.text_app_name);
        }
    }


}
