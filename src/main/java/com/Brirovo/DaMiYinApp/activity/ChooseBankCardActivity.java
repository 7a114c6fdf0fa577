/*
 * Sets up a swipe-menu list whose rows each reveal one delete action. It also passes the bank card
 * strings stored under "back_card" in the "config" preferences to a new ChooseBankCardAdapter.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.ChooseBankCardAdapter;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.HashSet;
import java.util.Set;

public class ChooseBankCardActivity extends Activity implements View.OnClickListener {

    private SwipeMenuListView swipeListView;// 列表
    private TextView imgbtnBack, tv_title;
    private ChooseBankCardActivity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_add_bank_card);
	context = this;
	initView();
    }

    private void initView() {
	swipeListView = (SwipeMenuListView) findViewById(R.id.swipe_listView);
	assignData();

	// step 1. create a MenuCreator
	SwipeMenuCreator creator = new SwipeMenuCreator() {

	    // The list calls this for each row's menu, and every row gets the same single delete item:
	    // a red background, width 300, and a title from a string resource.
	    @Override
	    public void create(SwipeMenu menu) {
		// create "delete" item
		SwipeMenuItem deleteItem = new SwipeMenuItem(
			getApplicationContext());
		// set item background
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
			0x25)));
		// set item width
		deleteItem.setWidth(300);
		// set a title
		deleteItem.setTitle(R.string.shanchu);
		// add to menu
		menu.addMenuItem(deleteItem);
	    }
	};
	// set creator
	swipeListView.setMenuCreator(creator);
    }

    private void assignData() {
	Set<String> hashSet = new HashSet<String>();
	SharedPreferences sharedPreferences = context.getSharedPreferences(
		"config", MODE_PRIVATE);
	// When nothing is stored under the key, the empty HashSet comes back, so the adapter gets an
	// empty set instead of null. A set read from preferences should not be changed in place.
	Set<String> back_data = sharedPreferences.getStringSet("back_card",
		hashSet);
	new ChooseBankCardAdapter(context, back_data);
    }

    @Override
    public void onClick(View v) {

    }
}
