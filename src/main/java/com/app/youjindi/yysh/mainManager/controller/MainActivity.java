package com.app.youjindi.yysh.mainManager.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.app.youjindi.yysh.R;
import com.app.youjindi.yysh.mainManager.fragment.HomeFragment;

/**
 * The start: a bottom bar of three tabs. Tab 0 is the home page; tabs 1 and 2 have no page of
 * their own yet and show their name.
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup rgMain_tabs;
    private TextView tvMain_page;
    private HomeFragment homeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rgMain_tabs = findViewById(R.id.rgMain_tabs);
        tvMain_page = findViewById(R.id.tvMain_page);
        homeFragment = new HomeFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.flMain_content, homeFragment).commit();
        rgMain_tabs.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The home page is up by now: ask whether the user still has to give an address.
        homeFragment.requestAddressApi();
    }

    public void jumpToTabHost(int index) {
        ((RadioButton) rgMain_tabs.getChildAt(index)).setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton tab = group.findViewById(checkedId);
        boolean home = group.indexOfChild(tab) == 0;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (home) {
            transaction.show(homeFragment);
        } else {
            transaction.hide(homeFragment);
        }
        transaction.commit();
        tvMain_page.setText(tab.getText());
        tvMain_page.setVisibility(home ? View.GONE : View.VISIBLE);
    }
}
