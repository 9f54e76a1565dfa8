/*
 * Shows a three-column grid of apps fetched from the server and, when started with the "Exit"
 * extra, an exit menu with yes and no buttons. onCreate wires an empty list into a JayAdapter
 * before getJayData sends a Volley GET. The response appends the parsed Datum entries to that same
 * list and refreshes the grid. The yes button finishes the activity. The no button, and the back
 * key without the extra, return to DefaultActivity with a slide transition.
 */
package com.mivazo.numloc.exit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mivazo.numloc.R;
import com.mivazo.numloc.activity.DefaultActivity;
import com.mivazo.numloc.example.Datum;
import com.mivazo.numloc.example.Example;
import com.mivazo.numloc.example.adapter.JayAdapter;
import com.mivazo.numloc.exit.adapter.WithoutBannerAdapter;
import com.mivazo.numloc.exit.services.Common;
import com.mivazo.numloc.exit.services.ConnectionDetector;
import com.mivazo.numloc.exit.services.SettingService;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    // Connection detector class
    ConnectionDetector cd;

    /**
     * Set from the default display's width in onCreate. Because it is static, it holds the last
     * width written by any instance.
     */
    public static int displayWidth;
    Display display;

    RecyclerView recycle_view;
    WithoutBannerAdapter horizontalAdapter;

    LinearLayout ExitMenu;
    TextView btnYes, btnNo;

    /**
     * Created here and shared by reference with adapter, so the entries getJayData adds are what
     * the grid shows.
     */
    List<Datum> dataList;
    public JayAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        display = getWindowManager().getDefaultDisplay();
        displayWidth = display.getWidth();

        cd = new ConnectionDetector(this);

        dataList = new ArrayList<>();
        recycle_view = findViewById(R.id.recycle_view);
        // The adapter and layout manager are set up before getJayData is called, because the
        // response callback writes into dataList and notifies adapter.
        adapter = new JayAdapter(dataList, SettingActivity.this);
        // Three columns with vertical scrolling: eleven apps give three full rows and two cells in
        // a fourth.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(SettingActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recycle_view.setLayoutManager(gridLayoutManager);
        recycle_view.setItemAnimator(new DefaultItemAnimator());
        recycle_view.setAdapter(adapter);

        getJayData();

        ExitMenu = findViewById(R.id.ExitMenu);
        btnYes = findViewById(R.id.btnYes);
        btnNo = findViewById(R.id.btnNo);
        btnNo.setOnClickListener(this);
        btnYes.setOnClickListener(this);

        try {
            // When the extra is absent, getStringExtra returns null and equals throws, so the
            // catch leaves the exit menu hidden. Only the exact value "Exit" shows the menu.
            String ExitDialog = getIntent().getStringExtra("Exit Dialog");
            if (ExitDialog.equals("Exit")) {
                ExitMenu.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {

        try {
            String ExitDialog = getIntent().getStringExtra("Exit Dialog");
            // Comparing from the literal sends a missing extra to the else branch instead of
            // throwing.
            if ("Exit".equals(ExitDialog)) {
                ExitMenu.setVisibility(View.VISIBLE);
                finish();
            } else {
                // overridePendingTransition must follow startActivity directly for the slide
                // animation to apply to this switch.
                finish();
                startActivity(new Intent(this, DefaultActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        } catch (Exception c) {
            c.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        // Clicks from views other than the two buttons fall through the switch and do nothing.
        switch (v.getId()) {

            case R.id.btnYes:
                finish();
                break;
            case R.id.btnNo:
                finish();
                startActivity(new Intent(this, DefaultActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
        }
    }

    /**
     * Closes the dialog, finishes this activity and then starts SettingService.
     */
    class ExitConfirmListener implements SweetAlertDialog.OnSweetClickListener {
        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
            sweetAlertDialog.cancel();
            finish();
            Intent serviceIntent = new Intent(SettingActivity.this, SettingService.class);
            startService(serviceIntent);
        }
    }

    class NoOpRunnable implements Runnable {
        @Override
        public void run() {
        }
    }



    public void getJayData(){
        // Volley delivers both listeners on the main thread, so the response handler may touch
        // dataList and adapter directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Common.BaseURL + "getApplication", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                // Entries are appended rather than replacing the list, so a second call adds its
                // results after the first.
                Example example=gson.fromJson(response,Example.class);
                dataList.addAll(example.getData());
                adapter.notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {
            // Errors are ignored, and the grid stays as it was.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // A new request queue is created on each call and the request runs asynchronously, so the
        // notify below runs before the response arrives.
        RequestQueue requestQueue= Volley.newRequestQueue(SettingActivity.this);
        requestQueue.add(stringRequest);
        adapter.notifyDataSetChanged();


    }


}
