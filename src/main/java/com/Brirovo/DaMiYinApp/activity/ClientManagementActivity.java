/*
 * Shows a two-tab client screen that swaps one of two fragments into the single container
 * content11, with a back button that finishes and a search button that opens
 * ClientManagement1Activity. The tab row line1 is visible only for user types "100" and "6". A tab
 * tap first resets both tabs through onText, then marks the chosen one (disabled, highlight
 * colour, underline visible), then builds a fresh fragment for it through onItemClick, so fragment
 * state is never kept across tab switches.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.fragment.ClientManagement1Fragment;
import com.Brirovo.DaMiYinApp.fragment.ClientManagement2Fragment;
import com.Brirovo.DaMiYinApp.module.search.ClientManagement1Activity;

@Deprecated
public class ClientManagementActivity extends FragmentActivity implements View.OnClickListener {

    private TextView imgbtnBack;
    private ClientManagement1Fragment clientManagement1Fragment;
    public FragmentTransaction transaction;
    private  int page=1;
    private  int pagesize=20;
    private ClientManagement2Fragment clientManagement2Fragment;
    private FragmentManager fragmentManager;
    private TextView text1;
    private TextView text2;
    private View view2;
    private View view1;
    private String url1;
    private String certificate;
    private String mobilephone;
    private String usertype;
  private Context context;
  private TextView tv_title;
    private TextView  tv_search;
    private LinearLayout line1;
    private String url;
    private String userid;
    private View view;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_management);
        context=this;
        initView();

    }
    private void initView() {
        // With the default "" when no user type is stored, neither check below matches and the tab
        // row stays hidden.
        usertype = getSharedPreferences("config", MODE_PRIVATE).getString("usertype", "");
        line1 = (LinearLayout) findViewById( R.id.line1);
        if ("100".equals(usertype)||"6".equals(usertype)){
            line1.setVisibility(View.VISIBLE);
        }else {
            line1.setVisibility(View.GONE);
        }
        tv_title = findViewById(R.id.tv_title1);
        tv_title.setText("我的客户");
        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);

        imgbtnBack.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();
        tv_search= findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        view1=findViewById(R.id.view1);
        view2=findViewById(R.id.view2);

        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        // The first tab starts selected. Disabling the active tab's text stops its click listener
        // from firing, so tapping the current tab does not rebuild its fragment.
        text1.setEnabled(false);
        text1.setTextColor(getResources().getColor(R.color.button));
        onItemClick(0);
    }
    public void onItemClick(int index) {

        // Each call opens a new transaction and replaces whatever fragment sits in content11 with
        // a newly built instance. An index other than 0 or 1 commits an empty transaction.
        transaction = fragmentManager.beginTransaction();

        switch (index) {
            case 0:
                    clientManagement1Fragment = new ClientManagement1Fragment();
                    transaction.replace(R.id.content11, clientManagement1Fragment, "clientManagement1Fragment");

                break;

            case 1:

                    clientManagement2Fragment = new ClientManagement2Fragment();
                    transaction.replace(R.id.content11, clientManagement2Fragment, "clientManagement2Fragment");

                break;
        }
        // commitAllowingStateLoss lets the swap go through even after the activity state has been
        // saved, at the cost of the change being dropped if that state is later restored.
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.text1:
                // Both tabs are reset before the tapped one is marked, so exactly one underline
                // and highlight remain.
                onText();
                text1.setEnabled(false);
                text1.setTextColor(getResources().getColor(R.color.button));
                view1.setVisibility(View.VISIBLE);
                onItemClick(0);
                break;
            case R.id.text2:
                onText();
                text2.setTextColor(getResources().getColor(R.color.button));
                text2.setEnabled(false);
                view2.setVisibility(View.VISIBLE);
                onItemClick(1);
                break;
            case R.id.tv_search:
                Intent intent = new Intent(this, ClientManagement1Activity.class);
                // The search screen is told which list it serves through the "type" extra, here
                // "1".
                intent.putExtra("type", "1");
                startActivity(intent);

                break;

        }
    }
    /**
     * Returns both tabs to the unselected look: normal colour, enabled, underline hidden.
     */
    private void onText() {
        text1.setTextColor(getResources().getColor(R.color.text_voucher));
        text2.setTextColor(getResources().getColor(R.color.text_voucher));
        text1.setEnabled(true);
        text2.setEnabled(true);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
    }
}
