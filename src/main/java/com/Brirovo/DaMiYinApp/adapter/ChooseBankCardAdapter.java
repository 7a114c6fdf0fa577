/*
 * Takes a bank card activity and a set of keys and exposes notifyDataSetChanged; neither the
 * constructor nor that method stores or changes any state.
 */
package com.Brirovo.DaMiYinApp.adapter;

import com.Brirovo.DaMiYinApp.activity.ChooseBankCardActivity;

import java.util.Set;

public class ChooseBankCardAdapter {
    public ChooseBankCardAdapter(ChooseBankCardActivity chooseBankCardActivity, Set<String> mKeysSet) {
    }

    public void notifyDataSetChanged(){

    }
}
