/*
 * Result screen shown after a demand is submitted: it displays the demand number from the xqnum
 * extra and can open the demand's details by xqid. The confirm button and the system back key
 * leave through onBackPressed, and the title-bar back arrow does the same work inline. Each exit
 * posts a RefreshOrderListEvent on EventBus, finishes earlier screens through their static
 * references, and starts MainActivity with a ShowFragment extra of homeFragment.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.RefreshOrderListEvent;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;

import org.greenrobot.eventbus.EventBus;

public class SelectingSuppliersSuccessActivity extends Activity implements View.OnClickListener {
    private SelectingSuppliersSuccessActivity context;

    private TextView tv_title;
    private TextView imgbtnBack;
    private TextView text;
    private TextView button1;
    private TextView button2;
    /**
     * Both extras come from SelectingSuppliersActivity's successful submit.
     */
    private String xqnum;
    private String xqid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        context = this;
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        xqnum = intent.getStringExtra("xqnum");
        xqid = intent.getStringExtra("xqid");

        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("结果");
        imgbtnBack = findViewById(R.id.imgbtn_back);
        text = findViewById(R.id.text);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);

        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        imgbtnBack.setOnClickListener(this);

        text.setText(xqnum);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.button1:
                // button1 takes the same exit as the system back key.
                onBackPressed();
                break;
            case R.id.button2:
                // Opens the details while this screen stays on the stack.
                Intent intent = new Intent(context, SpecifiedPrintingDetailsActivity.class);
                intent.putExtra("xqid",xqid);
                startActivity(intent);

                break;
            case R.id.imgbtn_back:
                // The supplier list screen is finished only inside this check, so it is left alone
                // when no DesignationActivity instance is registered.
                if (DesignationActivity.designationActivity!=null){
                    DesignationActivity.designationActivity.finish();
                    if (SelectingSuppliersActivity.selectingSuppliersActivity != null) SelectingSuppliersActivity.selectingSuppliersActivity.finish();
                }


                // Lets EventBus subscribers know they should reload their order lists before the
                // main screen is shown.
                EventBus.getDefault().post(new RefreshOrderListEvent());
                Intent intent1 = new Intent(this, MainActivity.class);
                intent1.putExtra("ShowFragment", "homeFragment");
                startActivity(intent1);
                finish();
                break;
            default:

                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Unlike the arrow path, the event is posted before the earlier screens are finished.
        EventBus.getDefault().post(new RefreshOrderListEvent());
        if (DesignationActivity.designationActivity!=null){
            DesignationActivity.designationActivity.finish();
            if (SelectingSuppliersActivity.selectingSuppliersActivity != null) SelectingSuppliersActivity.selectingSuppliersActivity.finish();

        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("ShowFragment", "homeFragment");
        startActivity(intent);
        finish();
    }
}
