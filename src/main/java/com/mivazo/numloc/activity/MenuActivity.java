/*
 * Shows a menu screen with three buttons, and the activity itself is the click listener for all of
 * them. onClick switches on the clicked view's id: two buttons open StreetView and Settingsx with
 * the same slide transition, and the third hands off to CommonUtilities.moreApps. An id that is
 * not listed falls through and is ignored.
 */
package com.mivazo.numloc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.mivazo.numloc.R;
import com.mivazo.numloc.Utils.CommonUtilities;
import com.mivazo.numloc.module.Settingsx;
import com.mivazo.numloc.module.StreetView;

/**
 * The app's menu: Street View, Settings and the developer's other apps.
 */
public class MenuActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        findViewById(R.id.btnStreetView).setOnClickListener(this);
        findViewById(R.id.btnSettings).setOnClickListener(this);
        findViewById(R.id.btnMoreApps).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnStreetView:
                startActivity(new Intent(this, StreetView.class));
                // overridePendingTransition only affects the transition when it is called right
                // after startActivity, which is why it follows each start.
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case R.id.btnSettings:
                startActivity(new Intent(this, Settingsx.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case R.id.btnMoreApps:
                CommonUtilities.moreApps(this);
                break;
        }
    }
}
