/*
 * Shows each CommonAllApp entry as a setting_vertical_image cell with its app name and a promo
 * banner. Picasso fetches the banner from Common.PreviewURL joined to the entry's banner path.
 * Both the banner image and a second text view respond to taps by passing the entry's package name
 * to Common.getDataSetDown and then to Common.getApp.
 */
package com.mivazo.numloc.exit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivazo.numloc.R;
import com.mivazo.numloc.exit.services.Common;
import com.mivazo.numloc.exit.services.CommonAllApp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Vertical Image RecyclerView Adapter
 */
public class WithoutBannerAdapter extends RecyclerView.Adapter<WithoutBannerAdapter.MyViewHolder> {

    ArrayList<CommonAllApp> appList;
    Context context;

    public WithoutBannerAdapter(ArrayList<CommonAllApp> appList, Context context) {
        this.appList = appList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_vertical_image, parent, false));
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The name is set first, so an exception in the later steps still leaves the name in
        // place.
        try {

            holder.AppName.setText(appList.get(position).getAppName());

            Picasso.with(context).load(Common.PreviewURL + appList.get(position).getPromoBanner()).into(holder.imageView);
            // Logs the full banner URL at error level under the tag "Url :" on every bind.
            Log.e("Url :", Common.PreviewURL + appList.get(position).getPromoBanner());

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.getDataSetDown(context, appList.get(position).getPackageName());
                    Common.getApp(context, appList.get(position).getPackageName());
                }
            });

            // The text view gets the same action as the image, so either tap passes the same
            // package name to the same two calls.
            holder.textView.setOnClickListener(new View.OnClickListener() {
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

    /**
     * One cell per entry, with no cap.
     */
    @Override
    public int getItemCount() {
        return appList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textView, AppName;

        ImageView imageView;
        LinearLayout LLMain;

        /**
         * Resolves the banner image, the tap text and the name views once per inflated cell, using
         * ids from setting_vertical_image.
         */
        public MyViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.imageview);
            textView = view.findViewById(R.id.text_vertival_image);
            AppName = view.findViewById(R.id.AppName);
            LLMain = view.findViewById(R.id.LLMain);
        }
    }
}
